/*
 * Static pass-through to HttpUtil; the private constructor means it is never instantiated. The
 * JSON variants pass the application context together with the endpoint and the body string. The
 * params variants forward a RequestParams object. Each result arrives asynchronously on the
 * supplied handler.
 */
package com.telmetia.discover.anonymous.request;

import com.telmetia.app.BooApplication;
import com.telmetia.friendssdk.localalgorithm.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AnonymousHttpUtil {

    private AnonymousHttpUtil() {}

    public static void postWithJson(String endPoint, String json,
                                    AsyncHttpResponseHandler responseHandler) {
        HttpUtil.post(BooApplication.applicationContext, endPoint, json, responseHandler);
    }

    public static void post(String url, RequestParams requestParams,
                            AsyncHttpResponseHandler responseHandler) {
        HttpUtil.post(url, requestParams, responseHandler);

    }

    public static void get(String endPoint, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        HttpUtil.get(endPoint, params, responseHandler);

    }

    /**
     * Sends a JSON string with a GET, through the HttpUtil.get overload that takes a context.
     */
    public static void getJson(String endPoint, String jsonObject,
                               AsyncHttpResponseHandler responseHandler) {
        HttpUtil.get(BooApplication.applicationContext, endPoint, jsonObject, responseHandler);

    }
}
