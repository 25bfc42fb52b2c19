/*
 * RxJava error consumer that logs every failure and handles each one exactly once.
 */
package com.telmetia.app.exception;

import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Used as the onError Consumer of RxJava subscriptions. Every branch ends in exactly one call to
 * handleException, which only prints the stack trace unless a subclass overrides it.
 */
public class BooException implements Consumer<Throwable> {

    protected void handleException(Throwable e) {
        e.printStackTrace();
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
            // Server errors 500 and 502 return early, so the 401 check is never reached for them.
            if (httpException.code() == 502 || httpException.code() == 500) {
                handleException(throwable);
                return;
            }
            if (httpException.code() == 401) {
                // When the user is logged in, an unauthorized reply starts a
                // ChatHistoryUtil.getAuth call before the error is passed on.
                if (PreferenceManager.getInstance().getLoginState()) {
                    ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
                    chatHistoryUtil.getAuth();
                }
                handleException(throwable);
            } else {
                handleException(throwable);
            }
        } else if (throwable instanceof ConnectException) {
            handleException(throwable);
        } else if (throwable instanceof UnknownHostException) {
            handleException(throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            handleException(throwable);
        } else if (throwable instanceof NoRouteToHostException) {
            handleException(throwable);
        } else {
            handleException(throwable);
        }
    }

}
