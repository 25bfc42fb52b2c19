/*
 * Declares the view and presenter roles for the friend and group search: getSearch takes a query
 * and a SearchType code, and results or failures come back through showSearch or showSearchError.
 */
package com.telmetia.friends.friendstool;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import java.util.List;

public interface FriendsToolContract {
    interface View extends BaseView {
        void showSearch(List<EaseUser> mEaseUser,String name);
        void showSearchError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        protected abstract void getSearch(String name,int stype);
        protected abstract void onStop();

    }
}
