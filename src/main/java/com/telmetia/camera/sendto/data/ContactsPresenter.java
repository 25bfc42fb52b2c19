/*
 * Loads the friend list from the local database on an I/O thread, flags friends found in the
 * stored selection, sorts them by initial letter and hands them to the view on the main thread.
 * The selection is a JSON list kept in shared preferences under "select_user_list". The groups and
 * recent presenters use the same key, so a selection saved on one screen is restored on the
 * others. Every load is held in one CompositeDisposable, which onStop clears.
 */
package com.telmetia.camera.sendto.data;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friends.service.FriendService;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.google.gson.reflect.TypeToken;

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

/**
 * <h3>ContactsPresenter</h3>
 * <p>描述：获取本地好友列表的 Presenter</p>
 */
public class ContactsPresenter extends ContactsContract.Presenter {

    private final ContactsContract.View view;
    /**
     * clear() in onStop disposes pending loads but leaves the container usable, so a later
     * getLocalFriends call can still add its subscription.
     */
    private CompositeDisposable mCompositeDisposable;
    private static final String MD5_DATA = "md5_data";
    private FriendService friendService;

    public ContactsPresenter(ContactsContract.View view) {
        this.view = view;
        this.mCompositeDisposable = new CompositeDisposable();
        friendService = new FriendService();
    }

    @Override
    public void onStop() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getLocalFriends() {
        Observable<List<EaseUser>> observable = Observable.fromCallable(new Callable<List<EaseUser>>() {
            @Override
            public List<EaseUser> call() throws Exception {
                List<EaseUser> mEaseUser = BoomDBManager.getInstance(BooApplication.applicationContext).getMyFriendsList(true);
                // RxJava 2's fromCallable turns a null return into a NullPointerException error,
                // so a missing list becomes an empty one and the view gets showFriends with zero
                // entries.
                if (mEaseUser == null) {
                    mEaseUser = Collections.emptyList();
                }
                return mEaseUser;
            }
        });

        // subscribeOn applies to the whole chain, so both the database read and the map step run
        // on the I/O scheduler; only the callbacks move to the main thread.
        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .map(new Function<List<EaseUser>, List<EaseUser>>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public List<EaseUser> apply(List<EaseUser> easeUsers) throws Exception {
                        /** 拿到上次选中的用户 */
                        List<EaseUser> easeUserList = loadSelectEaseUser();
                        // Friends are matched to stored entries by booid. A match sets the select
                        // flag, and unmatched friends keep the flag the database gave them.
                        // Example: stored ids {u1, u9} against friends {u1, u2} flag only u1.
                        if (easeUsers.size() > 0 && easeUserList != null && easeUserList.size() > 0) {
                            for (EaseUser easeUserb : easeUserList) {
                                for (int i = 0; i < easeUsers.size(); i++) {
                                    /** 通过比对唯一id, 进行比对。重置选中的状态 */
                                    if (easeUserb.getBooid().equals(easeUsers.get(i).getBooid())) {
                                        easeUsers.get(i).setSelect(true);
                                    }
                                }
                            }
                        }

                        // 排序
                        compareContacts(easeUsers);
                        return easeUsers;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EaseUser>>() {
                    @Override
                    public void accept(List<EaseUser> friends) throws Exception {
                        LOGUtils.LOGE("获取好友数量  " + friends.size());
                        view.showFriends(friends);
                    }
                }, new BooException() {

                    @Override
                    protected void handleException(Throwable throwable) {
                        // Errors from the read, the flagging or the sort all reach the view here,
                        // and no retry is made.
                        view.showFriendsError(throwable);
                    }
                }));
    }



    private void compareContacts(List<EaseUser> contactInfos) {
        Collections.sort(contactInfos, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // Orders by initial letter and falls back to username when the letters are equal.
                // "#" is forced after every other letter, even though '#' has a lower char code
                // than 'A'. Example: lhs "#" against rhs "B" returns 1, so the "B" user comes
                // first.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getUsername().compareTo(rhs.getUsername());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
    }


    @Override
    protected void saveSelectEaseUser(List<EaseUser> easeUsers) {
        // Written with fastjson and read back through JSONUtils with a Gson TypeToken, so the
        // round trip relies on both libraries mapping EaseUser fields alike.
        String data = JSON.toJSONString(easeUsers);
        LOGUtils.LOGE("contacts 保存选中用户的数据，便于多界面调用 : " + data);
        SharedPreferencesUtil.share().save("select_user_list", data);
    }

    @Override
    protected List<EaseUser> loadSelectEaseUser() {
        String data = SharedPreferencesUtil.share().getString("select_user_list");
        LOGUtils.LOGE("contacts 获取选中用户的数据，便于多界面调用 : " + data);
        List<EaseUser> easeUserList = JSONUtils.fromJson(data, new TypeToken<ArrayList<EaseUser>>() {
        });
        // A null parse result becomes an empty list, so the caller always gets a list to iterate.
        if (easeUserList == null) {
            easeUserList = new ArrayList<>();
        }
        return easeUserList;
    }

}
