/*
 * Defines how the account screen and its presenter talk. The View lists the callbacks through
 * which results, errors and navigation are reported. The Presenter lists the sign-up,
 * username-check, digits-sync and stop operations the screen calls.
 */
package com.telmetia.user.account;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.user.age.data.UserRegisterData;

public interface AccountContract {

    interface View extends BaseView {


        void showUserNameExists(String errorMsg);

        void showUserNotExist();

        void showRegisterResult();

        void showError(Throwable e);

        void showRegisterError(Throwable e);

        void showSignUpError(Throwable e);

        void showHome();

        void hideReset();

        void hideLoading();


    }

    /**
     * An abstract class rather than an interface, so these operations can stay protected while
     * implementations also take on BasePresenter.
     */
    abstract class Presenter implements BasePresenter {

        protected abstract void signUp(RegisterReq registerReq);

        protected abstract void usernameExists(String username, String phone, String email, String mcc);

        protected abstract void onStop();

        protected abstract void registerDigitsSync(UserRegisterData userRegisterData);
    }
}
