/*
 * The contract between the anonymous message screen and its presenter. The presenter loads or
 * searches contacts and sends the message, and it reports back through the View callbacks.
 */
package com.telmetia.discover.anonymous.confession;

import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.List;

/**
 * Pairs the anonymous-message screen with its presenter: the contacts to pick from, a search in
 * them, and sending the message.
 */
public interface AnonyLoveContract {

    interface View extends BaseView {
        void showContact(List<LocalContactsInfo> list);

        void showLocalContact(List<LocalContactsInfo> list);

        void showLocalError();

        void showSucessDialog(AnonyMsgBean anonyMsgBean);
    }

    /**
     * An abstract class whose abstract methods are package-private, so a presenter has to be in
     * this package to implement them.
     */
    abstract class Presenter {
        abstract void loadContact();

        /**
         * Receives the trimmed, non-empty text typed into the search field.
         */
        abstract void getFromLocalContacts(String searchStr);

        abstract void sendLove(AnonyBean anonyBeans);

        abstract void stop();
    }
}
