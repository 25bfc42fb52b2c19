/*
 * Declares the presenter and view interfaces for the group detail screen. The presenter covers the
 * member list, group info, leaving the group, clearing history, notification push, reporting,
 * saving edited info and pinning the chat to the top, and the view receives the results.
 */
package com.telmetia.easechat.group.presenter;

import android.content.Context;

import com.telmetia.app.base.BaseView;
import com.telmetia.easechat.group.bean.GroupProfileInfo;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;
import com.telmetia.easechat.group.bean.SetNoficationBean;
import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.List;

public class GroupDetailContract {

    public interface Presenter {
        void start();

        void stop();

        void getGroupMemberList(String group_id);

        void getGroupInfo(Context context, String group_id);

        void exitThisGroup(String group_id );

        void clearHistoryChat(String group_id);

        /**
         * 设置群公告推送
         * */
        void setGroupNotification(String group_id,boolean pushOn);

        void groupReport(Context context,GroupInfo groupInfo);


        /**
         * 保存修改的群信息（）
         * @param profileInfo
         * 多个字段
         */
        void saveGroupInfo(GroupProfileInfo profileInfo) ;

        void setGroupTop(boolean isTop , String username);


    }

    /**
     * Member list, group info, exit and notification each have a success and an error callback.
     * Clearing history has only a success callback, and report, save and top have none here.
     */
    public interface View extends BaseView {

        void getGroupMemberListSuccess(List<GroupMember> groupInfo);

        void getGroupMemberListError(Throwable e);

        void getGroupInfoSuccess(GroupProfileInfo groupInfo);
        void getGroupInfoError(Throwable e);

        void clearHistoryChatSuccess();

        void exitThisGroupSuccess(RequestSuccessInfo successInfo);

        void exitThisGroupError(Throwable e);

        void putsetGroupNotificationSuccess(SetNoficationBean setNoficationBean);

        void putsetGroupNotificationError(Throwable e);

    }


}
