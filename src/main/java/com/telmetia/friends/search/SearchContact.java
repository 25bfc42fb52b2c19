/*
 * Declares the contract between the friend search screen and its presenter. The View receives
 * search results, not-found and error outcomes, relationship updates and EaseUser lists. The
 * Presenter starts lookups by name or by phone, sends follow requests and loads EaseUser data for
 * a list of results.
 */
package com.telmetia.friends.search;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.List;

public interface SearchContact {
    /**
     * Extends BaseView; each method here is a callback the presenter uses to push an outcome back
     * to the screen.
     */
    interface View extends BaseView {
        //showResult
        void showUserByPhoneResult(List<InviteMessage> list);
        void showUsernameResult(InviteMessage message);
        void showUserByUserNameResult(InviteMessage message);
        void showUserNotFound();
        void showError(Throwable e);
        void showUserByUserNameError();
        void showRelationShipResult(InviteMessage message);
        void showEasuerList(List<EaseUser> list);
    }

    /**
     * Declared as an abstract class, so its protected methods can be reached only from subclasses
     * and from this package.
     */
    abstract class Presenter implements BasePresenter {

        protected abstract void getUserByName(String s);
        protected abstract void getUserByName2(String s);

        protected abstract void getUserByPhone(String s);

        protected abstract void friendRequest(Follow request);

        protected abstract void getEasuerList(List<InviteMessage> list);

        protected abstract void relationShipFollow(Follow follow);
    }
}
