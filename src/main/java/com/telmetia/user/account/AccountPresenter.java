/*
 * Runs the account screen's server calls with RxJava on the io scheduler and reports each outcome
 * to the AccountContract.View on the main thread. signUp and registerDigitsSync send their request
 * as AES-encoded JSON inside a RequestData, while usernameExists sends plain parameters. A
 * successful sign-up, or a digits sync that finds an existing account, saves the raw response
 * string off the main thread and then shows home. Home is shown whether the save works or fails.
 * Every subscription goes into one CompositeDisposable, which onStop clears.
 */
package com.telmetia.user.account;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.JSONUtils;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.friendssdk.server.network.response.BaseRes;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.account.data.UserExistData;
import com.telmetia.user.age.data.UserRegisterData;
import com.telmetia.user.data.UserResponseData;
import com.telmetia.user.service.UserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.HttpException;

public class AccountPresenter extends AccountContract.Presenter {
    private final AccountContract.View view;
    /**
     * Collects every in-flight subscription so onStop can cancel them together.
     */
    private CompositeDisposable compositeDisposable;
    private UserService userService;
    public AccountPresenter(AccountContract.View view) {

        this.view = view;
        compositeDisposable = new CompositeDisposable();
        userService = new UserService();
    }

    @Override
    protected void signUp(RegisterReq registerReq) {
        RequestData requestData = new RequestData();
        // The request is turned into JSON, encrypted by KeyAes with the fixed key, and carried as
        // the data field of the body.
        requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", (JSON.toJSONString(registerReq))));
        compositeDisposable.add(userService.getUserApi()
                .signUp(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {

                        // The response string is passed on unparsed and saved whole.
                        syncUserSignUpData(json);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            HttpException exceptionResponse = ((HttpException) throwable);
                            try {
                                String body = exceptionResponse.response().errorBody().string();
                                if (body != null && body.contains("phone exists")) {

                                }
                            } catch (IOException e) {
                                // A failure while reading the error body is only printed and does
                                // not change what the view receives.
                                e.printStackTrace();
                            }
                        }
                        // Reached for every error, HTTP or not, so the view always gets the
                        // original throwable.
                        view.showSignUpError(throwable);
                    }
                }));
    }

    @Override
    protected void usernameExists(String username, String phone, String email, String mcc) {
        compositeDisposable.add(userService.getUserApi()
                .usernameExits(username, phone, email, mcc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        // Unlike registerDigitsSync, this response's data field is parsed as plain
                        // JSON with no decoding.
                        UserExistData userExistData = JSON.parseObject(requestData.getData(), UserExistData.class);
                        // Only the exact string "1" counts as existing, and any other value such
                        // as "0" goes to showUserNotExist. A null flag throws here, and RxJava
                        // routes that exception to the error handler, which calls showError.
                        if (userExistData.getExist().equals("1")) {
                            view.showUserNameExists("");
                        } else {
                            view.showUserNotExist();
                        }


                    }

                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showError(throwable);
                    }
                }));
    }

    @Override
    public void registerDigitsSync(UserRegisterData userRegisterData) {
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode("AES_KEY_PLACEHOLDER",  JSON.toJSONString(userRegisterData)));
        compositeDisposable.add(userService.getUserApi()
                .registerDigitsSync(requestData)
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
                    public void accept(String json) throws Exception {
                        // The response is an envelope: parse it, decrypt its data field with the
                        // same key, then read UserResponseData from the plain JSON.
                        BaseRes mUserDataRes = JSONUtils.fromJson(json ,BaseRes.class);
                        String data = mUserDataRes.getData();
                        data = KeyAes.decode("AES_KEY_PLACEHOLDER", data);
                        UserResponseData response = JSON.parseObject(data, UserResponseData.class);
                        if (response.isHasAccount()) {
                            // The whole original response string is saved, not the decrypted data.
                            syncUserData(json);
                        } else {
                            // With no existing account, the view is told the registration result
                            // instead of going home.
                            view.showRegisterResult();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showRegisterError(throwable);
                    }
                }));
    }

    @Override
    protected void onStop() {
        // clear() cancels pending calls but leaves the container usable, so calls made after
        // onStop are still tracked.
        compositeDisposable.clear();
    }

    private void syncUserSignUpData(final String json) {

        // fromCallable defers the save until subscription, so it runs on the io scheduler; the
        // returned "user" only signals completion.
        Observable<String> mFollowSyncUser = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                saveSignUpUserData(json);
                return "user";
            }
        });

        compositeDisposable.add(mFollowSyncUser.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.showHome();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Home is shown even when saving fails, so a save error never leaves the
                        // user on this screen.
                        view.showHome();
                    }
                }));
    }

    private void saveSignUpUserData(final String data) {
            // Stores the raw sign-up response string as the saved sign-in state.
            UserSaveLoginState.saveSignInformation(data);
    }

    /**
     * Same flow as syncUserSignUpData, but it stores the digits-sync response through a different
     * save method.
     */
    private void syncUserData(final String json) {

        Observable<String> mFollowSyncUser = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                saveUserData(json);
                return "user";
            }
        });

        compositeDisposable.add(mFollowSyncUser.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        view.showHome();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showHome();
                    }
                }));
    }
    private void saveUserData(String data) {

        // Stores the whole digits-sync response JSON, envelope included.
        UserSaveLoginState.saveDigitsSyncformation(data);
    }

}
