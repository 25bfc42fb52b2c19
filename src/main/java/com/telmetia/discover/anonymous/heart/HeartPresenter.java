/*
 * Sends the heart-list request as JSON and gives the parsed page to the view, or an error when the
 * answer is missing or unreadable. Both public list calls share one loader and differ only in
 * which view method receives the list, so first and later pages are parsed and checked the same
 * way. Marking hearts read is a separate GET whose failure is only logged.
 */
package com.telmetia.discover.anonymous.heart;

import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.anonymous.heart.entity.HeartPollModel;
import com.telmetia.discover.anonymous.heart.entity.HeartRequest;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.discover.anonymous.request.UrlAdress;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Loads the hearts (who picked the user, who sent an anonymous message) from getHeartList, a page
 * at a time: the request's last_time names the last heart already shown, empty for the first
 * page. The answer is a HeartPollModel, {"poll_list": [...]}.
 */
public class HeartPresenter extends HeartContract.Presenter {

    private final HeartContract.View view;

    public HeartPresenter(HeartContract.View view) {
        this.view = view;
    }

    @Override
    void getMetionedPollList(HeartRequest heartRequest) {
        loadHearts(heartRequest, false);
    }

    @Override
    void loadMoreMetionedList(HeartRequest heartRequest) {
        loadHearts(heartRequest, true);
    }

    /**
     * The request is serialized as it stands, so the caller sets last_time before calling. The
     * dialog is hidden first on both the success and the failure path.
     */
    private void loadHearts(HeartRequest heartRequest, final boolean more) {
        String json = GsonUtil.get().toJson(heartRequest);
        LOGUtils.LOGE("heartList=" + json);
        AnonymousHttpUtil.postWithJson(UrlAdress.ANONYMOUS_GET_METIONED_POLL_URL, json, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                view.hideDialog();
                HeartPollModel model = null;
                if (responseBody != null) {
                    // Gson reports malformed JSON as a RuntimeException, so a broken body ends in
                    // the same showError call as an empty one instead of crashing the callback.
                    try {
                        model = GsonUtil.get().fromJson(new String(responseBody, 0, responseBody.length), HeartPollModel.class);
                    } catch (RuntimeException e) {
                        LOGUtils.LOGE("heartList answer unreadable: " + e);
                    }
                }
                if (model == null) {
                    view.showError(statusCode, "获取心动列表失败");
                    return;
                }
                // more is fixed by the public entry point: true from loadMoreMetionedList, false
                // from getMetionedPollList.
                if (more) {
                    view.showMoreMetionedList(model.getPollList());
                } else {
                    view.showMetionedPollList(model.getPollList());
                }
                // Reached only after a list was delivered; the error path returns before it.
                view.showLoadResult();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                view.hideDialog();
                // A transport failure gets the generic network message rather than showError, so
                // no status code reaches the view.
                view.showInteretError();
            }
        });
    }

    /**
     * Marks the user's hearts up to last_time as read (setHeartRead).
     */
    @Override
    void setMetionedRead(String last_time, int page) {
        // The boo id comes from the stored registration, not from the caller. Only success reaches
        // the view; a failure is logged and the view hears nothing.
        RequestParams params = new RequestParams();
        params.put("booid", PreferenceManager.getInstance().getRegisterBooId());
        params.put("last_time", last_time);
        params.put("page", page);
        AnonymousHttpUtil.get(UrlAdress.ANONYMOUS_SET_POLL_READ_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                view.setReadResult();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LOGUtils.LOGE("setHeartRead failed " + statusCode);
            }
        });
    }
}
