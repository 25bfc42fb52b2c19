/*
 * Sends form posts through HttpUtils.postHttpUtil and turns the asynchronous answer into a single
 * CallBackData call: the parsed data.message on success, onFailure otherwise. getInstance creates
 * one shared instance lazily.
 */
package com.telmetia.my.core.utils;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.my.core.utils.callBack.CallBackData;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Posts form requests to the profile endpoints in Content through HttpUtils' signed client, and
 * hands the answer's data.message to the caller.
 */
public class RequestHttp {

    private static volatile RequestHttp instance;

    private RequestHttp() {
    }

    public static RequestHttp getInstance() {
        // Double-checked locking: the volatile field makes the instance fully visible to other
        // threads, and the second check stops two threads that both saw null from each creating
        // one.
        if (instance == null) {
            synchronized (RequestHttp.class) {
                if (instance == null) {
                    instance = new RequestHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Posts params to url. A 2xx answer of the form {"data":{"message":"..."}} gives the message
     * to onSuccess; an answer without it, an unreadable answer or a failed request calls
     * onFailure.
     */
    public void postCommonFunc(String url, RequestParams params, final CallBackData callBackData) {
        HttpUtils.postHttpUtil(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String message = null;
                try {
                    String json = new String(responseBody, "UTF-8");
                    LOGUtils.LOGE("postCommonFunc " + json);
                    // A body that is not JSON, or that lacks data or message, throws here and
                    // leaves message null, which becomes onFailure below; a null body fails the
                    // same way.
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    message = data.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parsing and logging happen even without a callback; only the reporting is
                // skipped.
                if (callBackData == null) {
                    return;
                }
                if (message != null) {
                    callBackData.onSuccess(message);
                } else {
                    callBackData.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any non-2xx status or network error ends here; only the status is logged, and
                // the caller gets no detail.
                LOGUtils.LOGE("postCommonFunc onFailure " + statusCode);
                if (callBackData != null) {
                    callBackData.onFailure();
                }
            }
        });
    }
}
