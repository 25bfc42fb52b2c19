/*
 * Fetches the anonymous user state, the heart count and the contact filter through Rx chains that
 * work on the io scheduler and return to the main thread before touching the view. Every chain is
 * kept in one CompositeDisposable that onStop clears, so the view gets no answers after the screen
 * stops. The unread room count comes from the local chat database, while contact upload reads the
 * phone contacts and then posts them through the HTTP helper. Both user-info calls share one
 * loader; a flag picks the success and failure methods.
 */
package com.telmetia.discover.anonymous.main;

import com.telmetia.app.BooApplication;
import com.telmetia.discover.anonymous.AnonymousRepository;
import com.telmetia.discover.anonymous.Constants;
import com.telmetia.discover.anonymous.chat.db.AnonymousDBManager;
import com.telmetia.discover.anonymous.discover.entity.AnonymousUserInfo;
import com.telmetia.discover.anonymous.main.poll.entity.ContactRequest;
import com.telmetia.discover.anonymous.main.widget.AnonymousUserBean;
import com.telmetia.discover.anonymous.main.widget.HeartCount;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.discover.anonymous.request.UrlAdress;
import com.telmetia.discover.anonymous.service.AnonymousService;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.discover.anonymous.utils.SharedPreferencesUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;

/**
 * Presenter of the anonymous main screen. The user state from the info call is cached under
 * ANONYMOUS_USER_INFO before the screen is told, so the guide and sign-up screens can read it.
 */
public class MainPreenter implements MainContract.Presenter {

    private final MainContract.View view;
    /**
     * onStop uses clear, not dispose, so the container accepts new subscriptions when the screen
     * starts again.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public MainPreenter(MainContract.View view) {
        this.view = view;
    }

    @Override
    public void loadUnreadMsgCount() {
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().getUnHearMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HeartCount>() {
                    @Override
                    public void accept(HeartCount heartCount) throws Exception {
                        // A missing answer or data part counts as 0; an answer with count 3 shows
                        // 3.
                        int count = heartCount != null && heartCount.getData() != null ? heartCount.getData().getCount() : 0;
                        view.showChatRedBadge(count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The badge keeps its last count when the server cannot be reached.
                        LOGUtils.LOGE("匿名未读心数获取失败 " + throwable);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getChatMessageList() {
        Disposable disposable = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The database query runs on the io thread chosen by subscribeOn, keeping it off
                // the main thread.
                return AnonymousDBManager.getInstance(BooApplication.applicationContext).queryUnreadChatMsgAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        view.showHideChatRedBadge(count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf turns a null message into the text null instead of
                        // throwing.
                        view.showError(String.valueOf(throwable.getMessage()));
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getAnonyUserInfo(String booId) {
        loadUserInfo(booId, true);
    }

    @Override
    public void getAnonymousUserInfo(String booId) {
        loadUserInfo(booId, false);
    }

    private void loadUserInfo(String booId, final boolean firstLoad) {
        Disposable disposable = AnonymousService.getInstance().getAnonymousApi().getAnonyUserInfo(booId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonymousUserBean>() {
                    @Override
                    public void accept(AnonymousUserBean bean) throws Exception {
                        // An answer without data is handled like a network failure, so the view
                        // gets the same error call either way.
                        if (bean == null || bean.getData() == null) {
                            onUserInfoError(firstLoad);
                            return;
                        }
                        AnonymousUserInfo info = bean.getData();
                        // Each success overwrites the cached state; a failure leaves the last one
                        // in place.
                        SharedPreferencesUtil.share().save(Constants.ANONYMOUS_USER_INFO, GsonUtil.get().toJson(info));
                        if (firstLoad) {
                            view.showSucessAnonyUserInfo(info);
                        } else {
                            view.showSucessUserInfo(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LOGUtils.LOGE("匿名用户信息获取失败 " + throwable);
                        onUserInfoError(firstLoad);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The first load and the refresh have separate error methods: showErrorInternet for the first,
     * showInteretError for the refresh.
     */
    private void onUserInfoError(boolean firstLoad) {
        if (firstLoad) {
            view.showErrorInternet();
        } else {
            view.showInteretError();
        }
    }

    @Override
    public void filterLocalContact(boolean isSelected) {
        // isSelected is passed on unchanged; the count arrives on the main thread.
        Disposable disposable = AnonymousRepository.getInstance().getUsefulLocalContacts(isSelected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        view.showLocalContact(count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LOGUtils.LOGE("匿名联系人过滤失败 " + throwable);
                        view.showError(String.valueOf(throwable.getMessage()));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Fills the request with the stored phone contacts ("mcc-number") and posts it to increContact;
     * the outcome is kept under ANONYMOUS_CONTACT_UPLOAD_RESULT.
     */
    @Override
    public void uploadContract(final ContactRequest contactRequest) {
        Disposable disposable = AnonymousRepository.getInstance().getLocalContactList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> list) throws Exception {
                        // The request's list is emptied first, so calling twice with the same
                        // request sends each contact once; the list must already exist.
                        contactRequest.getContacts().clear();
                        for (LocalContactsInfo info : list) {
                            // Phones are sent as mcc, a dash and the number: mcc 1 with number
                            // 5550100 gives 1-5550100.
                            contactRequest.getContacts().add(new ContactRequest.Contact(info.getStr_contact_name(),
                                    info.getStr_mcc() + "-" + info.getStr_phone_number()));
                        }
                        String json = GsonUtil.get().toJson(contactRequest);
                        // The post starts from inside the consumer; the disposable covers only the
                        // contact read, so onStop does not cancel an upload already sent.
                        AnonymousHttpUtil.postWithJson(UrlAdress.ANONYMOUS_UPLOAD_CONTACT_INC_URL, json, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                SharedPreferencesUtil.share().save(Constants.ANONYMOUS_CONTACT_UPLOAD_RESULT, true);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                LOGUtils.LOGE("匿名联系人上传失败 " + statusCode);
                                // A failed post stores false, overwriting an earlier true.
                                SharedPreferencesUtil.share().save(Constants.ANONYMOUS_CONTACT_UPLOAD_RESULT, false);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the contacts cannot be read, nothing is posted and the stored result
                        // is left as it was.
                        LOGUtils.LOGE("匿名联系人读取失败 " + throwable);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onStop() {
        // Disposes every chain still running; their consumers are not called afterwards.
        compositeDisposable.clear();
    }
}
