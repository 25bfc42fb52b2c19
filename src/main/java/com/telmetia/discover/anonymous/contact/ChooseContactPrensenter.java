/*
 * Turns the filled-in poll into JSON, posts it to the create-poll address and reports the outcome
 * to the view it was built with. The server's answer arrives later on an AsyncHttpResponseHandler.
 * Each createPoll leads to exactly one view call, made from onSuccess or onFailure, and the view
 * is touched nowhere else.
 */
package com.telmetia.discover.anonymous.contact;

import com.google.gson.reflect.TypeToken;
import com.telmetia.discover.anonymous.base.Result;
import com.telmetia.discover.anonymous.base.Success;
import com.telmetia.discover.anonymous.contact.bean.AnonymousContactsInfo;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.discover.anonymous.request.UrlAdress;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Sends a new poll (question, answer names and phones) to creatPoll as JSON.
 */
public class ChooseContactPrensenter extends ChooseContactContract.Presenter {

    /**
     * Set once at construction and read only inside the asynchronous callbacks.
     */
    private final ChooseContactContract.View view;

    public ChooseContactPrensenter(ChooseContactContract.View view) {
        this.view = view;
    }

    @Override
    void createPoll(AnonymousContactsInfo contactsInfo) {
        String json = GsonUtil.get().toJson(contactsInfo);
        LOGUtils.LOGE("createPoll=" + json);
        // The answer comes back through this handler rather than as a return value, so createPoll
        // itself returns before the outcome is known.
        AnonymousHttpUtil.postWithJson(UrlAdress.ANONYMOUS_CREATE_POLL_URL, json, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only data.msg "ok" (any case) counts as made; any other answer is a failure.
                boolean created = false;
                // A 2xx answer with no body leaves created false and shows the failure dialog.
                if (responseBody != null) {
                    // Decodes the bytes with the platform default charset.
                    String result = new String(responseBody, 0, responseBody.length);
                    LOGUtils.LOGE(result);
                    try {
                        // The anonymous TypeToken subclass keeps the generic argument Success,
                        // which a plain Result.class would lose to erasure.
                        Type type = new TypeToken<Result<Success>>() {
                        }.getType();
                        Result<Success> successResult = GsonUtil.get().fromJson(result, type);
                        created = successResult != null && successResult.getData() != null
                                && successResult.getData().getMsg() != null
                                && successResult.getData().getMsg().equalsIgnoreCase("ok");
                    } catch (RuntimeException e) {
                        // Malformed JSON makes Gson throw a RuntimeException; catching it keeps
                        // created false instead of ending the callback with an exception.
                        LOGUtils.LOGE("createPoll answer unreadable: " + e);
                    }
                }
                if (created) {
                    view.showSuccessDialog();
                } else {
                    view.showFailDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Non-2xx statuses and network errors land here; the status, body and error are
                // not inspected.
                view.showFailDialog();
            }
        });
    }
}
