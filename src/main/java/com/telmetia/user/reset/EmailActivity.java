/*
 * Shows the forgot-password view on its own screen and acts on the results it reports through its
 * callback. BACK closes the screen, MCC opens MccActivity and RESER_PASSWORD opens
 * VerifyCodeActivity, each after turning off the keyboard helper. Both screens are opened with
 * intentTo, so unlike ForgotPasswordActivity no result comes back to refresh the country code.
 */
package com.telmetia.user.reset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.user.KeyBoardUtil;
import com.telmetia.user.mcc.MccActivity;
import com.fenrevex.boom.wopview.usersystem.ForgotPasswordView_wop;

public class EmailActivity extends BaseActivity implements ForgotPasswordView_wop.OnForgotPasswordBackListener
{
    private KeyBoardUtil mKeyBoardUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgotPasswordView_wop forgotPasswordView_wop=new ForgotPasswordView_wop(this,this);
       mKeyBoardUtil = new KeyBoardUtil(this, forgotPasswordView_wop);
        setContentView(forgotPasswordView_wop);
        showStatusBar(Color.argb(50,0,0,0));
        setSwipeBackEnable(true);
    }
    @Override
    public void onForgotPasswordBack(ForgotPasswordView_wop.ForgotPasswordResult forgotPasswordResult) {
       if (forgotPasswordResult==ForgotPasswordView_wop.ForgotPasswordResult.BACK)
       {
          // Every branch disables the keyboard helper first, before this screen is closed or
          // covered by the next one.
          mKeyBoardUtil.disable();
           this.closeActivity();
       }
        if (forgotPasswordResult==ForgotPasswordView_wop.ForgotPasswordResult.MCC)
        {
            mKeyBoardUtil.disable();
            Intent intent=new Intent(this, MccActivity.class);
            intentTo(intent);
        }

        if (forgotPasswordResult==ForgotPasswordView_wop.ForgotPasswordResult.RESER_PASSWORD)
        {
            mKeyBoardUtil.disable();
            Intent intent=new Intent(this, VerifyCodeActivity.class);
            intentTo(intent);
        }
    }
    @Override
    public void onBackPressed()
    {
        // Runs the default back handling and then closeActivity() as well, so one back press goes
        // through both the framework's path and the base class's close path.
        super.onBackPressed();
        this.closeActivity();
    }

}
