/*
 * Fixes the calls between the anonymous main screen and its presenter: each presenter method
 * answers through one or two of the View methods.
 */
package com.telmetia.discover.anonymous.main;

import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.anonymous.discover.entity.AnonymousUserInfo;
import com.telmetia.discover.anonymous.main.poll.entity.ContactRequest;

/**
 * Pairs the anonymous main screen with its presenter: user state, contact checks and the unread
 * counts of the chat tab.
 */
public interface MainContract {

    /**
     * MainPreenter calls every method here on the main thread.
     */
    interface View extends BaseView {
        /**
         * Hearts not yet looked at.
         */
        void showChatRedBadge(int count);

        /**
         * Unread messages of the anonymous rooms.
         */
        void showHideChatRedBadge(int count);

        /**
         * Receives a throwable's message, which can be the text null.
         */
        void showError(String msg);

        /**
         * How many local contacts polls cannot offer.
         */
        void showLocalContact(Integer count);

        /**
         * Answer of the quiet refresh (getAnonymousUserInfo).
         */
        void showSucessUserInfo(AnonymousUserInfo anonymousUserInfo);

        /**
         * Answer of the first load (getAnonyUserInfo).
         */
        void showSucessAnonyUserInfo(AnonymousUserInfo anonymousUserInfo);

        /**
         * The quiet refresh failed.
         */
        void showInteretError();

        /**
         * The first load failed; the screen offers to try again.
         */
        void showErrorInternet();
    }

    interface Presenter {
        /**
         * Answers through showChatRedBadge; a failed call sends nothing.
         */
        void loadUnreadMsgCount();

        /**
         * Answers through showHideChatRedBadge with the count read from the local chat database.
         */
        void getChatMessageList();

        /**
         * Loads the user state for the first time; the answer goes to showSucessAnonyUserInfo.
         */
        void getAnonyUserInfo(String booId);

        /**
         * Refreshes the user state; the answer goes to showSucessUserInfo.
         */
        void getAnonymousUserInfo(String booId);

        /**
         * Counts the contacts polls cannot use; true reloads the phone contacts first.
         */
        void filterLocalContact(boolean isSelected);

        /**
         * Has no View answer; the outcome is only stored.
         */
        void uploadContract(ContactRequest contactRequest);

        /**
         * Stops the pending work so no answer reaches the view after the screen stops.
         */
        void onStop();
    }
}
