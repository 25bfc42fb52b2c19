/*
 * Pairs the anonymous registration presenter, which can register and stop, with the view callbacks
 * it uses to report success, error and dialog dismissal.
 */
package com.telmetia.discover.anonymous.caluse;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.profile.entity.UserInfoRequest;

public interface CaluseContract {

    abstract class Presenter{
        abstract void register(UserInfoRequest userInfoRequest);
        abstract void onStop();
    }

    interface View extends BaseView {
        void showRegisterSucess();
        void showRegisterError(String msg);
        void hideDialog();

    }
}
