/*
 * Contract for the member admin screen. The View receives member lists and search results together
 * with the caller's type and key, general and search errors, and the outcome of an owner transfer.
 * The Presenter loads, refreshes and searches members by group id and transfers group ownership.
 */
package com.telmetia.easechat.group.presenter;

import com.telmetia.app.base.BaseView;
import com.telmetia.easechat.group.bean.SetGroupMaster;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

/**
 * MVP--Contract
 */
public class GroupMemberAdminContract {

    public interface View extends BaseView {
        void showGroupMembers(List<GroupMember> data, int type);

        void showSearch(List<GroupMember> data,String key, int type);

        void showSearchError(Throwable throwable);

        void showError(Throwable throwable);

        void postGroupMasterTransferSuccess();

        /**
         * The presenter passes either a server result code with a null throwable, or 0 with the
         * network throwable.
         */
        void postGroupMasterTransferError(int code, Throwable throwable);
    }

    public interface Presenter {
        void start();

        void stop();

        void getGroupMembers(String groupid, int type);

        void fetchGroupMembers(String groupid, int type);

        void getSearch(String groupid, String key, int type);

        void postGroupMasterTransfer(String groupid, SetGroupMaster setGroupMaster);
    }

}
