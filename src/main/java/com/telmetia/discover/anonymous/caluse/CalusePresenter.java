/*
 * Sends the anonymous registration request and reports the outcome to the view. register
 * serializes the request with Gson and posts it as JSON. On a response it parses the body as
 * Result<Success>, and only a message equal to "ok", ignoring case, counts as success.
 */
package com.telmetia.discover.anonymous.caluse;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.telmetia.discover.anonymous.base.Result;
import com.telmetia.discover.anonymous.base.Success;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;
import com.telmetia.discover.anonymous.request.AnonymousHttpUtil;
import com.telmetia.discover.anonymous.utils.GsonUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class CalusePresenter extends CaluseContract.Presenter{
    private final CaluseContract.View view;
    private CompositeDisposable compositeDisposable;


    public CalusePresenter(CaluseContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    void register(UserInfoRequest userInfoRequest) {
        String data = GsonUtil.get().toJson(userInfoRequest);
        LOGUtils.LOGE("RegisterData===============" + data);
        AnonymousHttpUtil.postWithJson("https://anonymous.service.example/api/anony/register", data, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // hideDialog runs first on every success callback, before the body is checked.
                view.hideDialog();
                if (bytes != null) {
                    // The bytes are decoded with the platform default charset.
                    String result = new String(bytes, 0, bytes.length);
                    LOGUtils.LOGE(result);
                    // An anonymous TypeToken subclass keeps the generic type, so Gson can fill
                    // Success inside Result.
                    Type userType = new TypeToken<Result<Success>>() {
                    }.getType();
                    Result<Success> successResult;
                    try {
                        successResult = GsonUtil.get().fromJson(result, userType);
                    } catch (JsonParseException e) {
                        successResult = null;
                    }
                    // A null result, null data or any other message, such as "error", yields no
                    // success callback.
                    if (successResult != null && successResult.getData() != null
                            && "ok".equalsIgnoreCase(successResult.getData().getMsg())) {
                        view.showRegisterSucess();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // An error message goes to the view only when the failed response carried a body;
                // hideDialog runs in both cases.
                if (bytes != null) {
                    LOGUtils.LOGE("注册匿名失败");
                    CalusePresenter.this.view.showRegisterError("注册匿名失败");
                }
                CalusePresenter.this.view.hideDialog();
            }
        });
    }

    @Override
    void onStop() {
        compositeDisposable.clear();
    }
}
