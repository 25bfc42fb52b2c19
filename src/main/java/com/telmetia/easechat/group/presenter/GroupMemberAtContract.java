/*
 * Contract for a group member picker without a type parameter. The View gets the member list,
 * search matches with their key, and errors; the Presenter loads, refreshes and searches members
 * by group id.
 */
package com.telmetia.easechat.group.presenter;

import com.telmetia.app.base.BaseView;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

/**
 * MVP--Contract
 */
public class GroupMemberAtContract {

    public interface View extends BaseView {
        void showGroupMembers(List<GroupMember> data);

        void showSearch(List<GroupMember> data,String key);

        void showSearchError(Throwable throwable);

        void showError(Throwable throwable);
    }

    public interface Presenter {
        void start();

        void stop();

        void getGroupMembers(String groupid);

        void fetchGroupMembers(String groupid);

        void getSearch(String groupid,String key);

    }

}
