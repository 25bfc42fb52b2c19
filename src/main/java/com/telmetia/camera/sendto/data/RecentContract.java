/*
 * MVP contract for the send-to recent list: the View gets recent chat users and invite messages,
 * each with its own error callback, and the Presenter starts both loads, stops pending work and
 * stores or restores the selected users.
 */
package com.telmetia.camera.sendto.data;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.List;

/**
 * <h3>RecentContract</h3>
 * <p>描述：最近联系人 MVP的定义</p>
 */
public interface RecentContract {
    // view要执行的操作
    interface View extends BaseView {
        void showAllRecentsResult(List<EaseUser> model);
        /**
         * RecentPresenter calls this only on a failure that brings its failure count to three or
         * more. The first two failures retry silently.
         */
        void showRecentsError(Throwable throwable);

        void showAllInviteResult(List<InviteMessage> model);
        void showInviteError(Throwable throwable);
    }

    // presenter要执行的操作
    abstract class Presenter extends BasePresenter {
        protected abstract void getAllRecentsList();
        protected abstract void getAllInviteList();
        protected abstract void onStop();


        /**
         * 保存 已选中的用户
         */
        protected abstract void saveSelectEaseUser(List<EaseUser> easeUsers);

        /**
         * 获取 已选中的用户
         */
        protected abstract List<EaseUser> loadSelectEaseUser();
    }
}
