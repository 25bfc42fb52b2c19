/*
 * Contract between the address book screen and its presenter. The presenter loads the friends and
 * the local contacts, sends friend requests and runs the search. It hands each result to the view
 * as a ready multitype Items list, so the view only binds what it gets.
 */
package com.telmetia.friends.mobile;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import me.drakeet.multitype.Items;

/**
 * Address book screen: the friends who are in the phone's contacts (with the ones to add) and the
 * contacts not on the app yet (to invite), with a search over both.
 */
public interface MobileContract {

    interface View extends BaseView {
        void showFriends(Items items);

        void showContacts(Items items);

        void showSearchFriends(Items items);

        void showSearchContacts(Items items);

        /**
         * The friend request of the row at position went through; the row can go.
         */
        void removeFriendResult(int position);

        void showError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        protected abstract void getFriends();

        protected abstract void loadLocalMessage();

        /**
         * position is the row that the view later drops through removeFriendResult, once this
         * request goes through.
         */
        protected abstract void friendRequst(Follow user, InviteMessage inviteMessage, int position);

        public abstract void getSearch(String string);

        protected abstract void onStop();
    }
}
