/*
 * Loads the user's friends from the local database, sorts them, and hands them to the view. A
 * Callable reads the list, and a map step copies and sorts it. Both steps run on the io scheduler,
 * and the result is delivered on the main thread to showFriends. Failures go through
 * BooException's handleException to showFriendsError. The subscription lives in a
 * CompositeDisposable that onStop clears.
 */
package com.telmetia.friends.friendstool.data;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactsPresenter extends ContactsContract.Presenter {
    private static final String MD5_DATA = "md5_data";
    //VIEW对象
    private final ContactsContract.View view;

    private CompositeDisposable mCompositeDisposable;
    private FriendService friendService;

    public ContactsPresenter(ContactsContract.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    @Override public void onStop() {
        mCompositeDisposable.clear();
    }

    /**
     * 获取本地通讯录
     */

    @Override
    public void getLocalFriends() {
        Observable<List<EaseUser>> observable =
                Observable.fromCallable(new Callable<List<EaseUser>>() {
                    @Override
                    public List<EaseUser> call() throws Exception {
                        List<EaseUser> mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext)
                                .getMyFriendsList(true);
                        // A null result becomes an empty list, so the map step and the view always
                        // receive a list.
                        if (null == mEaseUser) {
                            mEaseUser = Collections.emptyList();
                        }
                        return mEaseUser;
                    }
                });

        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .map(new Function<List<EaseUser>, List<EaseUser>>() {
                    @Override public List<EaseUser> apply(List<EaseUser> easeUsers) throws Exception {
                        // The sort works on this new ArrayList, so the list returned by the
                        // database manager keeps its own order.
                        List<EaseUser> contactInfos = new ArrayList<EaseUser>();
                        if (easeUsers.size() > 0) {
                            for (EaseUser easeUser : easeUsers) {
                                contactInfos.add(easeUser);
                            }
                        }
                        compareContacts(contactInfos);
                        return contactInfos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EaseUser>>() {
                    @Override public void accept(List<EaseUser> friends) throws Exception {
                        LOGUtils.LOGE("获取好友数量  " + friends.size());
                        view.showFriends(friends);
                    }
                }, new BooException() {
                    @Override protected void handleException(Throwable throwable) {
                        view.showFriendsError(throwable);
                    }
                }));


    }

    /**
     * Sorts by initial letter, with "#" placed after every other letter. Friends with the same
     * letter are ordered by username. For example, initials "B", "#" and "A" come out as A, B, #.
     * A null initial letter or username throws, and the load fails to showFriendsError.
     */
    private void compareContacts(List<EaseUser> contactInfos) {
        Collections.sort(contactInfos, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                return lhs.getInitialLetter().equals(rhs.getInitialLetter()) ? lhs.getUsername().compareTo(rhs.getUsername())
                        : "#".equals(lhs.getInitialLetter()) ? 1
                        : "#".equals(rhs.getInitialLetter()) ? -1 : lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
            }
        });
    }
}
