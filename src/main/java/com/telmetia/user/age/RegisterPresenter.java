/*
 * Sends a registration request and routes the server's answer to the screen. registerDigitsSync
 * encrypts the registration data as JSON, calls the user API on an I/O thread and handles the
 * reply on the main thread. It decrypts the reply's data field; if that reports an existing
 * account, syncUserData stores the response in the background and then opens home, otherwise the
 * register result is shown. Both subscriptions share one CompositeDisposable, which onStop clears
 * so that callbacks stop reaching the view.
 */
package com.telmetia.user.age;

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

public class RegisterPresenter extends RegisterContract.Presenter {

    private final RegisterContract.View view;
    private UserService userService;
    /**
     * Holds the request and sync subscriptions together so that onStop can cancel both at once.
     */
    private CompositeDisposable compositeDisposable;


    public RegisterPresenter(RegisterContract.View view){
        this.view = view;
        userService = new UserService();
        compositeDisposable = new CompositeDisposable();
    }


    @Override
    public void registerDigitsSync(UserRegisterData registerData) {
        RequestData requestData = new RequestData();
        // request and response payloads are AES-encrypted
        requestData.setData(KeyAes.encode("YOUR_AES_KEY",JSON.toJSONString(registerData)));
        // Network work runs on the I/O scheduler and results come back on the main thread, because
        // every callback touches the view.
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
                .subscribe(new Consumer<String>(){
                    @Override
                    public void accept(String response) throws Exception {
                        // The reply is an envelope whose data field is itself encrypted JSON; it
                        // is decrypted with the same key before it is parsed into
                        // UserResponseData.
                        BaseRes mUserDataRes = JSONUtils.fromJson(response,BaseRes.class);
                        String data = mUserDataRes.getData();
                        data = KeyAes.decode("YOUR_AES_KEY",data);

                        LOGUtils.LOGI("phone ====ABBBBBBBB= ");
                        UserResponseData userResponseData = JSON.parseObject(data, UserResponseData.class);
                        if(userResponseData.isHasAccount()){
                            // Passes the full response string, as received, to be saved.
                            syncUserData(response);
                        }else{
                            view.showRegisterResult();
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        view.showRegisterError(e);
                    }
                }));
    }

    /**
     * Saves the login response off the main thread and then opens home; an error while saving also
     * leads to home, so a failed save still moves the user on.
     */
    private void syncUserData(final String json){


        Observable<String> observable =  Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                saveUserData(json);
                // The returned value only emits an item that triggers the success consumer; it is
                // never read.
                return "user";
            }
        });
        compositeDisposable.add(
                observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                view.showHome();
                            }
                        },new BooException(){
                            @Override
                            protected void handleException(Throwable e) {
                                view.showHome();
                            }
                        })
        );

    }


    private void saveUserData(String json){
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
