/*
 * Declares the view callbacks and the presenter entry point for a registration request. The
 * presenter runs registerDigitsSync and reports back through hideLoading, showRegisterError,
 * showRegisterResult or showHome.
 */
package com.telmetia.user.acceptcode;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.user.age.data.UserRegisterData;

public interface PhoneCodeContract {
    interface View extends BaseView {
        void hideLoading();
        void showRegisterError(Throwable throwable);
        void showRegisterResult();
        void showHome();
    }

    abstract class  Presenter  implements BasePresenter{
        protected abstract void registerDigitsSync(UserRegisterData data);
    }
}
