/*
 * Declares the profile screen's callbacks for registration success, failure and dialog hiding, and
 * a presenter with register and onStop that ProfilePresenter implements within this package.
 */
package com.telmetia.discover.anonymous.profile;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;

public interface ProfileContract {

  interface View extends BaseView {

    void showRegisterSucess();

    void showRegisterError(String msg);

    void hideDialog();
  }

   abstract class Presenter {

    //注册匿名账号
    abstract void register(UserInfoRequest userInfoRequest);

    //Presenter 生命周期
    abstract void onStop();

  }
}
