/*
 * Pairs the contact screen's view callbacks with its presenter. loadContacts is answered with
 * showContacts. getFromLocal is answered with showLocalResult, or with showLocalError when nothing
 * matches.
 */
package com.telmetia.discover.anonymous.contacts;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.List;

public interface ContactsContract {
  interface View extends BaseView {
    void showContacts(List<LocalContactsInfo> contactsList);
    void showLocalResult(List<LocalContactsInfo> contactsList);
    void showLocalError();
  }

  abstract class Presenter extends BasePresenter {

    /**
     * These abstract methods are package-private, so only presenters in this package can implement
     * them.
     */
    abstract void loadContacts();
    abstract void getFromLocal(String keyword);
  }
}
