/*
 * Shows the set-new-password view as a later recovery step and acts on its result. BACK closes the
 * screen. SUCCESS posts a delayed message on the handler inherited from BaseActivity, opens
 * ResetSuccessActivity, and finishes this activity so it does not stay beneath the success screen.
 * The screen is also added to CacheActivity's list, at most once per instance.
 */
package com.telmetia.user.reset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.user.KeyBoardUtil;
import com.fenrevex.boom.wopview.usersystem.ForgotPasswordResetPasswordView_wop;

public class ResetPasswordActivity extends BaseActivity implements ForgotPasswordResetPasswordView_wop.OnForgotPasswordResetPasswordBackListener
{

    private ForgotPasswordResetPasswordView_wop resetPasswordView_wop;
    private KeyBoardUtil mKeyBoardUtil;

    public static final int FINISH_CREATE_CODE = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetPasswordView_wop =new ForgotPasswordResetPasswordView_wop(this,this);
        mKeyBoardUtil = new KeyBoardUtil(this, resetPasswordView_wop);
        setContentView(resetPasswordView_wop);
        if (!CacheActivity.activityList.contains(this))
        {
            CacheActivity.addActivity(this);
        }
        showStatusBar(Color.argb(50,0,0,0));
    }

    @Override
    public void onForgotPasswordResetPasswordBack(ForgotPasswordResetPasswordView_wop.ResetPasswordResult resetPasswordResult)
    {
        if (resetPasswordResult==ForgotPasswordResetPasswordView_wop.ResetPasswordResult.BACK)
        {
            closeActivity();

        }
        if (resetPasswordResult==ForgotPasswordResetPasswordView_wop.ResetPasswordResult.SUCCESS)
        {
            // Message 9999 is queued 1000 ms ahead on the inherited handler before finish() runs
            // below; the handling of that message is not in this class.
            handler.sendEmptyMessageDelayed(9999, 1000);
            Intent intent=new Intent(this, ResetSuccessActivity.class);
            intentTo(intent);
            // finish() runs after intentTo, so the success screen replaces this one instead of
            // stacking on it.
            finish();
        }
    }
}
