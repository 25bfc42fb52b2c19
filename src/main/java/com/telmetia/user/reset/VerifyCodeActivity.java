/*
 * Shows the code-entry view as the step before setting a new password; it registers in
 * CacheActivity and publishes itself through a static instance. BACK closes the screen and DONE
 * opens ResetPasswordActivity for a result. The GET_CODE_SUCCESS and GET_CODE_FAILURE results lead
 * to no action here. On every pause the view is asked to close its key input.
 */
package com.telmetia.user.reset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.fenrevex.boom.wopview.usersystem.ForgotPasswordCodeView_wop;

public class VerifyCodeActivity extends  BaseActivity implements ForgotPasswordCodeView_wop.OnForgotPasswordCodeBackListener
{
    /**
     * Points to the most recently created instance and is never cleared in this class.
     */
    public static VerifyCodeActivity instance;
    private ForgotPasswordCodeView_wop forgotPasswordCodeView_wop;
    public static final int FINISH_CREATE_CODE = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forgotPasswordCodeView_wop =new ForgotPasswordCodeView_wop(this,this);
        setContentView(forgotPasswordCodeView_wop);
        showStatusBar(Color.argb(50,0,0,0));
        instance=this;
        if (!CacheActivity.activityList.contains(this))
        {
            CacheActivity.addActivity(this);
        }
    }
    @Override
    public void onForgotPasswordCodeBack(ForgotPasswordCodeView_wop.ForgotPasswordCodeResult forgotPasswordCodeResult)
    {
        if (forgotPasswordCodeResult== ForgotPasswordCodeView_wop.ForgotPasswordCodeResult.BACK)
        {
            closeActivity();
        }
        if (forgotPasswordCodeResult==ForgotPasswordCodeView_wop.ForgotPasswordCodeResult.GET_CODE_SUCCESS)
        {

        }
        if (forgotPasswordCodeResult==ForgotPasswordCodeView_wop.ForgotPasswordCodeResult.GET_CODE_FAILURE)
        {

        }
        if (forgotPasswordCodeResult==ForgotPasswordCodeView_wop.ForgotPasswordCodeResult.DONE)
        {
            Intent intent=new Intent(this, ResetPasswordActivity.class);
            // Uses this class's FINISH_CREATE_CODE, which is also 101 in ForgotPasswordActivity
            // and ResetPasswordActivity.
            startActivityForResult(intent, FINISH_CREATE_CODE);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }
    /**
     * Unlike ForgotPasswordActivity's static version, this is an instance method, so outside
     * callers reach it through instance and must check that for null.
     */
    public  void activityFinish()
    {
       finish();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // closeKey() runs on every pause, including when ResetPasswordActivity opens on top of
        // this screen.
        if (forgotPasswordCodeView_wop!=null)
        {
            forgotPasswordCodeView_wop.closeKey();
        }

    }
}
