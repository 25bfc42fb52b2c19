/*
 * Pairs the presenter and view interfaces for the group admin screen. The presenter loads the
 * owner and admin list, sets a member's admin role and transfers ownership, and each outcome comes
 * back through the matching view callback.
 */
package com.telmetia.easechat.group.presenter;

import com.telmetia.app.base.BaseView;
import com.telmetia.easechat.group.bean.SetGroupAdmin;
import com.telmetia.easechat.group.bean.SetGroupMaster;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

/**
 * 群管理员
 */
public class GroupAdminContract {

    public interface Presenter {
        void start();

        void stop();

        void getAdminList(String groupId);


        /**
         * 设置群管理员
         *
         * @param groupId 群id
         */
        void putGroupAdmin(String groupId, String booId, SetGroupAdmin groupAdmin);

        /**
         * 群主转移群
         *
         * @param groupId 群id
         */
        void postGroupMasterTransfer(String groupId, SetGroupMaster groupMaster);
    }

    public interface View extends BaseView {
        void showAdmins(List<GroupMember> model);


        void putGroupAdminSuccess();

        void putGroupAdminError(Throwable e);

        /**
         * 转移群成功
         */
        void postGroupMasterTransferSuccess();

       /**
        * code is 20002 with a null e when the server replied with that code. On a request failure,
        * code is 0 and e holds the error.
        */
       void postGroupMasterTransferError(int code,Throwable e);
    }
}
