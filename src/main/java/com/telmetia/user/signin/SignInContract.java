/*
 * Defines the sign-in screen contract: the view shows errors or success and hides its reset and
 * loading states, while the presenter starts a sign-in from a LoginReq.
 */
package com.telmetia.user.signin;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.request.LoginReq;

public interface SignInContract
{
    interface View extends BaseView{
        void showSignInError(String error);
        
        void showSignInError(Throwable e);
        
        void showSignInResult();
        
        void hideReset();
        
        void hideLoading();
    }
    
    
    abstract class Presenter extends BasePresenter
    {
        protected abstract void signIn(LoginReq loginReq);
        
    }
    
}
