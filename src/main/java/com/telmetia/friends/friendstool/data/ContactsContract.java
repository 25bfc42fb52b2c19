/*
 * Declares the view and presenter roles for loading the local friend list: getLocalFriends starts
 * the load, and the view gets the list through showFriends or the failure through
 * showFriendsError.
 */
package com.telmetia.friends.friendstool.data;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

public interface ContactsContract {
    interface View extends BaseView {
        void showFriends(List<EaseUser> mEaseUser);
        void showFriendsError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        protected abstract void getLocalFriends();
        protected abstract void onStop();

    }
}
