/*
 * Pairs the registration screen with its presenter: the presenter submits registration data, and
 * the view reacts through callbacks for loading, home, result and error.
 */
package com.telmetia.user.age;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.user.age.data.UserRegisterData;

public interface RegisterContract {

    abstract class Presenter implements BasePresenter {
        protected abstract void registerDigitsSync(final UserRegisterData userRegisterData);
    }

    interface View extends BaseView {
        void hideLoading();
        void showHome();
        void showRegisterResult();
        void showRegisterError(Throwable throwable);
    }
}
