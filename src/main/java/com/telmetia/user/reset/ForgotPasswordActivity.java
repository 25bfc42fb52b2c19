/*
 * Runs the first step of password recovery: it shows the forgot-password view, adds itself to
 * CacheActivity's list, and opens MccActivity or VerifyCodeActivity for a result when the view
 * reports MCC or RESER_PASSWORD. Request code 1 belongs to the MCC picker; when that returns
 * RESULT_OK, the view reloads its country code. Request code 101 goes to the verification step,
 * but its result is not acted on here. The static instance field lets other classes finish this
 * screen through activityFinish().
 */
package com.telmetia.user.reset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.user.KeyBoardUtil;
import com.telmetia.user.mcc.MccActivity;
import com.fenrevex.boom.wopview.usersystem.ForgotPasswordView_wop;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView_wop.OnForgotPasswordBackListener
{
    /**
     * Points to the most recently created instance and is never cleared in this class, so it still
     * refers to this activity after it finishes.
     */
    public static ForgotPasswordActivity instance;
    private InputMethodManager mInputMethodManager;
    public static final int FINISH_CREATE_CODE = 101;
    private ForgotPasswordView_wop mForgotPasswordView_wop;
    private KeyBoardUtil mKeyBoardUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mForgotPasswordView_wop =new ForgotPasswordView_wop(this,this);
        setContentView(mForgotPasswordView_wop);
        // The contains check keeps the same activity from being added to CacheActivity's list
        // twice.
        if (!CacheActivity.activityList.contains(this))
        {
            CacheActivity.addActivity(this);
        }
        mKeyBoardUtil = new KeyBoardUtil(this, mForgotPasswordView_wop);
        showStatusBar(Color.argb(50,0,0,0));
        mInputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // activityFinish() finishes whichever instance set this last.
        instance=this;
        setSwipeBackEnable(true);
    }

 @Override
    public void onBackPressed()
 {
         // Does not call super.onBackPressed(); only the base class close path runs.
         closeActivity();
 }
    @Override
    public void onForgotPasswordBack(ForgotPasswordView_wop.ForgotPasswordResult forgotPasswordResult)
    {
        if (forgotPasswordResult==ForgotPasswordView_wop.ForgotPasswordResult.BACK)
        {
            closeActivity();
        }
        if (forgotPasswordResult==ForgotPasswordView_wop.ForgotPasswordResult.MCC)
        {
            Intent intent=new Intent(this, MccActivity.class);
            // Request code 1 must stay equal to the value checked in onActivityResult below, or
            // the country code will not refresh after a pick.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        }
        if (forgotPasswordResult==ForgotPasswordView_wop.ForgotPasswordResult.RESER_PASSWORD)
        {
            Intent intent=new Intent(this, VerifyCodeActivity.class);
            startActivityForResult(intent, FINISH_CREATE_CODE);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * Does nothing if no instance has been created yet.
     */
    public static void activityFinish()
    {
        if (instance != null)
        {
            instance.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, such as FINISH_CREATE_CODE, and a cancelled MCC pick fall
        // through with no action.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) { // 从mcc页面回来
                {
                    mForgotPasswordView_wop.initPhoneOrEmailMcc();
                }
            }
        }
    }
}
