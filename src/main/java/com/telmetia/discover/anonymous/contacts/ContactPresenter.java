/*
 * Loads device contacts for the picker screen and hands them to the view. Both methods take a list
 * from the repository, sort it with PinyinComparator on an I/O thread, then deliver it on the main
 * thread. Errors go to an AnonymousException consumer. loadContacts passes the whole list to
 * showContacts. getFromLocal fetches the list for a keyword and reports an empty result through
 * showLocalError instead.
 */
package com.telmetia.discover.anonymous.contacts;

import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.base.AnonymousException;
import com.telmetia.discover.anonymous.utils.PinyinComparator;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ContactPresenter extends ContactsContract.Presenter {

  private final ContactsContract.View view;


  public ContactPresenter(ContactsContract.View view) {
    this.view = view;
  }

  @Override
  void loadContacts() {
    AnonymousRepository.getInstance().getLocalContactList()
        .subscribeOn(Schedulers.io())
        .map(new Function<List<LocalContactsInfo>, List<LocalContactsInfo>>() {
          @Override
          public List<LocalContactsInfo> apply(List<LocalContactsInfo> contactsList) throws Exception {

            // Sorting is skipped for a null or empty list, which is passed on as it is.
            if(contactsList != null && contactsList.size() > 0){
              PinyinComparator pinyinComparator = new PinyinComparator();
              Collections.sort(contactsList,pinyinComparator);
            }

            return contactsList;
          }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<LocalContactsInfo>>() {
      @Override
      public void accept(List<LocalContactsInfo> contactsList) throws Exception {
        view.showContacts(contactsList);
      }
    }, new AnonymousException());
  }




  @Override
  void getFromLocal(String keyword) {
    AnonymousRepository.getInstance().getContactsList(keyword)
        .subscribeOn(Schedulers.io())
        .map(new Function<List<LocalContactsInfo>, List<LocalContactsInfo>>() {
          @Override
          public List<LocalContactsInfo> apply(List<LocalContactsInfo> localContactsInfos) throws Exception {
            // Collections.sort works in place, so the list delivered is the same object the
            // repository emitted.
            PinyinComparator pinyinComparator = new PinyinComparator();
            Collections.sort(localContactsInfos,pinyinComparator);
            return localContactsInfos;
          }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<LocalContactsInfo>>() {
      @Override
      public void accept(List<LocalContactsInfo> contactsList) throws Exception {
        // An empty match list is shown as an error state, not as an empty result.
        if(contactsList.size()>0)
          view.showLocalResult(contactsList);
        else
          view.showLocalError();
      }
    }, new AnonymousException());
  }
}
