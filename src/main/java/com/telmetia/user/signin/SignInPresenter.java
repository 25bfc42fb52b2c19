/*
 * Signs a user in and reports the outcome to a SignInContract.View. signIn serializes the request
 * to JSON, encrypts it with KeyAes and posts it. On success, syncUserData stores the returned JSON
 * on an I/O thread and then tells the view. On failure, HTTP errors are sorted by status code and
 * message before the view is told. Every subscription goes into one CompositeDisposable, which
 * onStop clears.
 */
package com.telmetia.user.signin;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.server.NetErrorString;
import com.telmetia.friendssdk.server.network.request.LoginReq;
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.data.UserErrorData;
import com.telmetia.user.service.UserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.HttpException;

public class SignInPresenter extends SignInContract.Presenter {
    private final SignInContract.View view;
    private CompositeDisposable compositeDisposable;
    private UserService userService;

    public SignInPresenter(SignInContract.View view) {
        this.view = view;
        userService = new UserService();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void signIn(LoginReq loginReq) {
        // The JSON string is encoded with a constant key and sent as the data field of a
        // RequestData body.
        String userString = JSON.toJSONString(loginReq);
        String aesString = KeyAes.encode("AES_KEY_PLACEHOLDER", userString);
        RequestData requestData = new RequestData();
        requestData.setData(aesString);
        // The request runs on the I/O scheduler and its callbacks run on the main thread, where
        // the view may be touched.
        Disposable disposable = userService.getUserApi()
                .signIn(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        syncUserData(o);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {

                                // Codes above 400 only hide the reset option. Codes of 400 or
                                // lower have their error body read as JSON with a message field.
                                if (httpException.code() > 400) {
                                    view.hideReset();
                                } else {

                                    String errorBody = httpException.response().errorBody().string();
                                    UserErrorData userErrorData = JSON.parseObject(errorBody, UserErrorData.class);
                                    String message = userErrorData.getMessage();
                                    // A missing or blank message also just hides the reset option.
                                    // A message that matches none of the three known login errors
                                    // gets no view call.
                                    if (message == null || message.trim().equals("")) {//未返回任何报错信息
                                        view.hideReset();
                                    } else if (message.equals(NetErrorString.Uri_Login_NO_USER) ||
                                            message.equals(NetErrorString.Uri_Login_error) ||
                                            message.equals(NetErrorString.Uri_Login_needed)) {
                                        view.showSignInError(message);
                                    }
                                }
                            

                            } catch (IOException e2) {
                                // A failure reading the error body is only printed, and the view
                                // is not updated.
                                e2.printStackTrace();
                            }
                        } else {
                            // Non-HTTP failures, such as connection errors, go to the view as the
                            // throwable itself.
                            view.showSignInError(e);
                        }

                    }
                });
        compositeDisposable.add(disposable);

    }

    private void syncUserData(final String json) {
        // fromCallable defers saveUserData until subscription, so the save runs on the I/O
        // scheduler chosen below.
        Observable<String> observable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                saveUserData(json);
                return "user";
            }
        });
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.showSignInResult();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // The error path also calls showSignInResult, so the view moves on even if
                        // saving the user data failed.
                        view.showSignInResult();
                    }
                });
        compositeDisposable.add(disposable);
    }


    private void saveUserData(String json) {
        UserSaveLoginState.saveSignInformation(json);
    }

   
    
    public void onStop() {
        // clear() disposes pending requests but leaves the container usable, so signIn can be
        // called again after onStop.
        compositeDisposable.clear();
    }
}
