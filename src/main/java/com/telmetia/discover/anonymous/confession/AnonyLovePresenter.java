/*
 * Loads the phone's contacts for the anonymous confession screen and sends a confession to the
 * server, reporting each result to the contract view. Both contact queries fetch on the io
 * scheduler, drop any entry whose number matches the registered phone, sort the rest with
 * PinyinComparator, and then hand the list to the view on the main thread. sendLove posts an
 * AnonyBean through the anonymous API and keeps its Disposable in compositeDisposable, which stop
 * clears.
 */
package com.telmetia.discover.anonymous.confession;

import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.base.AnonymousException;
import com.telmetia.discover.anonymous.service.AnonymousService;
import com.telmetia.discover.anonymous.utils.PinyinComparator;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnonyLovePresenter extends AnonyLoveContract.Presenter {

    private final AnonyLoveContract.View view;

    /**
     * Holds the sendLove request subscription so stop can dispose it; clear, unlike dispose,
     * leaves the container usable for later sends.
     */
    private CompositeDisposable compositeDisposable;

    public AnonyLovePresenter(AnonyLoveContract.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    void loadContact() {
        // Errors from the repository or from the filter step go to a new AnonymousException, which
        // is the error consumer, so they do not end up as an unhandled stream error.
        AnonymousRepository.getInstance().getLocalContactList()
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> list) throws Exception {
                        List<LocalContactsInfo> remoloveContact = new ArrayList<>();
                        // A null or empty list skips filtering and sorting and is passed on
                        // unchanged; otherwise the same list instance is mutated and emitted.
                        if (list != null && list.size() > 0) {
//                            移除用户本身
                            String mobile = PreferenceManager.getInstance().getRegisterPhone();
                            // Matches are gathered first and removed after the loop, because
                            // removing inside the for-each would throw
                            // ConcurrentModificationException.
                            for (LocalContactsInfo anonyBean : list) {
                                // The comparison ignores case, and every entry equal to the
                                // registered phone is collected, so all copies of the user's own
                                // number are removed.
                                if (anonyBean.getStr_phone_number().equalsIgnoreCase(mobile)) {
                                    remoloveContact.add(anonyBean);
                                }
                            }
                            if (remoloveContact.size() > 0)
                                list.removeAll(remoloveContact);

                            PinyinComparator pinyinComparator = new PinyinComparator();
                            Collections.sort(list, pinyinComparator);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> list) throws Exception {
                        view.showContact(list);
                    }
                }, new AnonymousException());
    }

    @Override
    void getFromLocalContacts(String searchStr) {
        // Runs the same filter-and-sort pipeline as loadContact, but on the query result for
        // searchStr, and the view gets a separate callback for an empty result.
        AnonymousRepository.getInstance().getContactsList(searchStr)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> list) throws Exception {
                        List<LocalContactsInfo> remoloveContact = new ArrayList<>();
                        if (list != null && list.size() > 0) {
//                            移除用户本身
                            String mobile = PreferenceManager.getInstance().getRegisterPhone();
                            for (LocalContactsInfo anonyBean : list) {
                                if (anonyBean.getStr_phone_number().equalsIgnoreCase(mobile)) {
                                    remoloveContact.add(anonyBean);
                                }
                            }
                            if (remoloveContact.size() > 0)
                                list.removeAll(remoloveContact);

                            PinyinComparator pinyinComparator = new PinyinComparator();
                            Collections.sort(list, pinyinComparator);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> list) throws Exception {
                        // An empty result shows the error state instead of an empty list, and that
                        // includes a list emptied by the self-filter; for example, a search
                        // matching only the user's own number yields showLocalError.
                        if (list.size() > 0){
                            view.showLocalContact(list);
                        }else {
                            view.showLocalError();
                        }
                    }
                }, new AnonymousException());
    }

    @Override
    void sendLove(AnonyBean anonyBeans) {
        // The JSON form is built only for the debug log line; the request itself sends the bean
        // object.
        String json = JSONUtils.toJson(anonyBeans);
        LOGUtils.LOGD("anonyBean==" + json);

        // The request runs on io and both callbacks run on the main thread; the returned
        // Disposable is kept so stop can cancel a send still in flight.
        Disposable result = AnonymousService.getInstance().getAnonymousApi().sendLovePoll(anonyBeans).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<AnonyMsgBean>() {
                    @Override
                    public void accept(AnonyMsgBean anonyMsgBean) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<AnonyMsgBean>() {
                    @Override
                    public void accept(AnonyMsgBean anonyMsgBean) throws Exception {
                        view.showSucessDialog(anonyMsgBean);
                    }

                }, new Consumer<Throwable>() {
                    // On failure only the loading indicator is hidden and no error dialog is
                    // shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                    }

                });
        compositeDisposable.add(result);
    }

    @Override
    void stop() {
        // Disposes every subscription added so far, here the ones from sendLove, so none of their
        // callbacks reaches the view after stop.
        compositeDisposable.clear();
    }
}
