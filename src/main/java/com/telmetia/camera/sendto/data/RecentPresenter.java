/*
 * Builds the recent-contacts list from the send-to chat conversations and looks up each
 * conversation's user in the local database. It then flags users found in the stored selection and
 * passes the list to the view. A second, independent load fetches invite messages through
 * InviteUtil. Both loads run on the I/O scheduler, deliver on the main thread and are held in one
 * CompositeDisposable that onStop clears. The recents load starts itself again after an error and
 * counts failures in a field.
 */
package com.telmetia.camera.sendto.data;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.easechat.conversation.ChatConversationHelper;
import com.telmetia.easechat.conversation.Conversation;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.InviteUtil;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <h3>RecentPresenter</h3>
 * <p>描述：获取最近聊天联系人的 Presenter</p>
 */
public class RecentPresenter extends RecentContract.Presenter {

    private final RecentContract.View view;
    /**
     * Because retries are added here too, clear() in onStop also disposes a retry that is still
     * pending.
     */
    private CompositeDisposable mCompositeDisposable;
    private static final String MD5_DATA = "md5_data";
    /**
     * Counts recents-load failures over this presenter's lifetime and is only ever incremented.
     * Once three failures have happened, every further failure goes straight to showRecentsError.
     * Example: fail and retry, fail and retry, then a third failure is shown.
     */
    private int recentsCount = 0;

    public RecentPresenter(RecentContract.View view) {
        this.view = view;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStop() {
        mCompositeDisposable.clear();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getAllRecentsList() {
        // subscribeOn applies to the whole chain, so the conversation query, the per-user database
        // lookups and the map step all run on the I/O scheduler.
        mCompositeDisposable.add(Observable.fromCallable(new Callable<List<EaseUser>>() {
            @Override
            public List<EaseUser> call() throws Exception {
                List<EaseUser> allRecents = new ArrayList<>();
                // Users keep the order the query returns the conversations in, since no sort
                // follows.
                List<Conversation> cacheConveration = ChatConversationHelper.queryConversations(ConversationMimeType.SEND_TO.getValue(), 0, "");
                if (cacheConveration != null && cacheConveration != null && cacheConveration.size() > 0) {
                    for (Conversation conversation : cacheConveration) {
                        // If a conversation's user is missing from the local database, this
                        // returns null and the conversation is left out, so the list can be
                        // shorter than the conversation count.
                        EaseUser easeUser = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(conversation.easeUser.getBooid());
                        // Copies the conversation's pinned state onto the user, setting true or
                        // false explicitly so that every added user reflects isStickTop.
                        if (conversation.isStickTop) {
                            if (easeUser != null) {
                                easeUser.setTop(true);
                                allRecents.add(easeUser);
                            }
                        } else {
                            if (easeUser != null) {
                                easeUser.setTop(false);
                                allRecents.add(easeUser);
                            }
                        }
                    }
                }
                return allRecents;
            }
        })
                .map(new Function<List<EaseUser>, List<EaseUser>>() {
                    @Override
                    public List<EaseUser> apply(List<EaseUser> allRecents) throws Exception {
                        /** 拿到上次选中的用户 */
                        List<EaseUser> easeUserList = loadSelectEaseUser();
                        // Selection is restored by booid as in the contact list. A match sets the
                        // flag and never clears one.
                        if (allRecents.size() > 0 && easeUserList != null && easeUserList.size() > 0) {
                            for (EaseUser easeUserb : easeUserList) {
                                for (int i = 0; i < allRecents.size(); i++) {
                                    /** 通过比对唯一id, 进行比对。重置选中的状态 */
                                    if (easeUserb.getBooid().equals(allRecents.get(i).getBooid())) {
                                        allRecents.get(i).setSelect(true);
                                    }
                                }
                            }
                        }
                        return allRecents;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EaseUser>>() {
                    @Override
                    public void accept(List<EaseUser> allRecents) throws Exception {
                        view.showAllRecentsResult(allRecents);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        recentsCount++;
                        // The count is checked after it is incremented, so 3 is the first value
                        // that stops the retries.
                        if (recentsCount < 3) {
                            // The retry builds a new subscription; like the first one, it is
                            // added to mCompositeDisposable.
                            getAllRecentsList();
                        } else {
                            view.showRecentsError(throwable);
                        }
                    }
                }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void getAllInviteList() {
        mCompositeDisposable.add(Observable.fromCallable(new Callable<List<InviteMessage>>() {
            @Override
            public List<InviteMessage> call() throws Exception {
                // Unlike the other loads, a null list is not replaced here. RxJava 2's
                // fromCallable turns a null return into a NullPointerException, which then reaches
                // showInviteError.
                List<InviteMessage> unList = InviteUtil.getInstance().getUnBooContactList7(BooApplication.applicationContext);
                return unList;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> unList) throws Exception {
                        view.showAllInviteResult(unList);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Invite errors go to the view at once, with no retry as in the recents
                        // load.
                        view.showInviteError(throwable);
                    }
                }));
    }

    @Override
    protected void saveSelectEaseUser(List<EaseUser> easeUsers) {
        // easeUsers must not be null, because its size is read before serializing.
        LOGUtils.LOGE("recent 保存选中用户的数据，便于多界面调用 size : " + easeUsers.size());
        String data = JSON.toJSONString(easeUsers);
        LOGUtils.LOGE("recent 保存选中用户的数据，便于多界面调用 : " + data);
        // Shares the key with the contacts and groups presenters, so saving here replaces their
        // selection too.
        SharedPreferencesUtil.share().save("select_user_list", data);
    }

    @Override
    protected List<EaseUser> loadSelectEaseUser() {
        String data = SharedPreferencesUtil.share().getString("select_user_list");
        LOGUtils.LOGE("recent 获取选中用户的数据，便于多界面调用 : " + data);

        List<EaseUser> easeUserList = JSONUtils.fromJson(data, new TypeToken<ArrayList<EaseUser>>() {
        });

        // A null parse result becomes an empty list, and the size is logged only when parsing
        // produced a list.
        if (easeUserList == null) {
            easeUserList = new ArrayList<>();
        } else {
            LOGUtils.LOGE("recent 获取选中用户的数据，便于多界面调用 size : " + easeUserList.size());
        }
        return easeUserList;
    }

}
