/*
 * MVP contract for the local friend list: the View gets the friends or the failure, and the
 * Presenter loads them, stops pending work and stores or restores the selected users.
 */
package com.telmetia.camera.sendto.data;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

/**
 * <h3>ContactsContract</h3>
 * <p>描述：获取本地好友列表的 MVP view和 presenter接口</p>
 */
public interface ContactsContract {
    // view要执行的操作
    interface View extends BaseView {
        /**
         * ContactsPresenter calls this on the main thread, with the list already sorted and
         * earlier selections flagged.
         */
        void showFriends(List<EaseUser> model);
        void showFriendsError(Throwable throwable);
    }

    // presenter要执行的操作
    abstract class Presenter extends BasePresenter {
        protected abstract void getLocalFriends();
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
