/*
 * Declares the view and presenter pair for sending a poll. The view calls createPoll on its
 * presenter, and the presenter answers through one of the two dialog methods.
 */
package com.telmetia.discover.anonymous.contact;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.anonymous.contact.bean.AnonymousContactsInfo;

/**
 * Pairs the screen that picks a poll's answers with the presenter that sends the poll.
 */
public interface ChooseContactContract {

    /**
     * After createPoll exactly one of showSuccessDialog or showFailDialog follows.
     */
    interface View extends BaseView {
        void showSuccessDialog();

        void showFailDialog();
    }

    abstract class Presenter extends BasePresenter {
        /**
         * Package-private, so only code in this package can call or override it.
         */
        abstract void createPoll(AnonymousContactsInfo contactsInfo);
    }
}
