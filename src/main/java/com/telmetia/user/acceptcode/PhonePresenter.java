/*
 * Sends a registration request and routes the outcome to the view. registerDigitsSync serializes
 * the data to JSON, encrypts it with KeyAes, posts it on an IO thread and handles the reply on the
 * main thread. The reply's data field is decrypted, and if it reports an existing account, the raw
 * reply is saved on an IO thread before showHome; otherwise showRegisterResult is called. Every
 * subscription goes into one CompositeDisposable, which onStop clears.
 */
package com.telmetia.user.acceptcode;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.age.data.UserRegisterData;
import com.telmetia.user.data.UserResponseData;
import com.telmetia.user.service.UserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class PhonePresenter extends PhoneCodeContract.Presenter{

    private final PhoneCodeContract.View view;
    private UserService userService;
    private CompositeDisposable compositeDisposable;

    public PhonePresenter(PhoneCodeContract.View view) {
        this.view = view;
        userService = new UserService();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void registerDigitsSync(UserRegisterData registerData) {
        RequestData requestData = new RequestData();
        // The request carries only the encrypted JSON, in its data field.
        requestData.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(registerData)));
        compositeDisposable.add(userService.getUserApi().registerDigitsSync(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Only the data field of the BaseRes reply is encrypted. An exception
                        // thrown anywhere in this consumer is passed by RxJava to the BooException
                        // handler, which shows the register error.
                        BaseRes mUserDataRes = JSONUtils.fromJson(s, BaseRes.class);
                        String data = mUserDataRes.getData();
                        data = KeyAes.decode("YOUR_AES_KEY", data);
                        LOGUtils.LOGI("phone ====ABBBBBBBB= ");
                        UserResponseData userResponseData = JSON.parseObject(data, UserResponseData.class);
                        if (userResponseData.isHasAccount()) {
                            // The whole reply s, still encrypted, is passed on, not the decrypted
                            // data.
                            syncUserData(s);
                        } else {
                            view.showRegisterResult();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showRegisterError(throwable);
                    }
                })
        );
    }

    /**
     * update informatio
     */
    private void syncUserData(final String json) {
        // fromCallable does nothing until it is subscribed, so saving happens on the IO thread
        // chosen below; the returned string only signals completion.
        Observable<String> observable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                saveUserData(json);
                return "user";
            }
        });

        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.showHome();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // A failed save still leads to showHome, so the view moves on either way.
                        view.showHome();
                    }
                })
        );
    }

    private void saveUserData(String json) {
        UserSaveLoginState.saveDigitsSyncformation(json);
    }

    /**
     * Disposes pending requests so callbacks do not reach a destroyed view; the composite stays
     * reusable.
     */
    public void onStop() {
        compositeDisposable.clear();
    }
}
