/*
 * Declares the view and presenter roles for the recent-chats list: getAllRecentsList starts the
 * load, and the view gets the users through showAllRecentsResult or the failure through
 * showRecentsError.
 */
package com.telmetia.friends.friendstool.data;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

public interface RecentContract {
    interface View extends BaseView {
        void showAllRecentsResult(List<EaseUser> mEaseUser);
        void showRecentsError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        protected abstract void getAllRecentsList();
        protected abstract void onStop();
    }
}
