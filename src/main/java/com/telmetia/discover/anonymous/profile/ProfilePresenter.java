/*
 * Registers an anonymous account by posting the request as JSON to the register endpoint and
 * turning the HTTP reply into view callbacks. A successful reply is parsed into a Result holding a
 * Success, and its message decides between showRegisterSucess and showRegisterError. A failed
 * reply reports an error only when it has a body. hideDialog is called on both paths.
 */
package com.telmetia.discover.anonymous.profile;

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

public class ProfilePresenter extends ProfileContract.Presenter {

  private final ProfileContract.View view;
  private CompositeDisposable compositeDisposable;

  public ProfilePresenter(ProfileContract.View view) {

    this.view = view;
    compositeDisposable = new CompositeDisposable();
  }

  @Override void register(UserInfoRequest userInfoRequest) {
    final String json = GsonUtil.get().toJson(userInfoRequest);
    LOGUtils.LOGE("UrlAdress.ANONYMOUS_REGISTER_URL===https://anonymous.app.example/api/anony/register");
    AnonymousHttpUtil.postWithJson("https://anonymous.app.example/api/anony/register", json, new AsyncHttpResponseHandler() {
      @Override public void onSuccess(int i, Header[] headers, byte[] bytes) {
        view.hideDialog();
        // With a null body neither success nor error is reported; only hideDialog has run.
        if (bytes != null) {
          // Decodes the body with the platform default charset.
          String string = new String(bytes, 0, bytes.length);
          LOGUtils.LOGE(string);
          // The TypeToken keeps the generic argument, so Gson builds a Result<Success> and not a
          // raw Result.
          Type dataType= new TypeToken<Result<Success>>(){}.getType();
          Result<Success> result = GsonUtil.get().fromJson(string,dataType);
          // Success requires msg to equal "ok", ignoring case; any other msg, or a missing data or
          // msg, reports a registration error.
          if (result != null && result.getData() != null && "ok".equalsIgnoreCase(result.getData().getMsg())){
            // A message of "OK" or "Ok" also counts as success, since the comparison ignores case.
            view.showRegisterSucess();
          } else {
            view.showRegisterError("注册匿名失败");
          }
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // A failure with no body sends no error message; only hideDialog runs.
        if (bytes != null) {
          String failResult = "注册匿名失败";
          LOGUtils.LOGE(failResult);
          view.showRegisterError(failResult);
        }
        view.hideDialog();
      }
    });
  }

  @Override
  void onStop() {

  }

}
