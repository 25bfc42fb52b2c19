/*
 * Turns a request failure into a toast for the user.
 */
package com.telmetia.app.exception;

import android.content.Context;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionHandler {

    /**
     * Each network exception type and any HttpException show the same fixed English timeout text.
     * Any other throwable shows the localized network-disconnected string, which is read through
     * context.getResources, so the context must be non-null on that path.
     */
    public static void handException(Throwable e, Context context) {
        if (e instanceof SocketTimeoutException) {
            ToastUtil.showNoNetworkToast(context, "Request timed out,please try again.");
        } else if (e instanceof ConnectException) {
            ToastUtil.showNoNetworkToast(context, "Request timed out,please try again.");
        } else if (e instanceof UnknownHostException) {
            ToastUtil.showNoNetworkToast(context, "Request timed out,please try again.");
        } else if (e instanceof NoRouteToHostException) {
            ToastUtil.showNoNetworkToast(context, "Request timed out,please try again." );
        } else if (e instanceof HttpException) {
            ToastUtil.showNoNetworkToast(context, "Request timed out,please try again.");
        } else {
            ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
        }
    }
}
