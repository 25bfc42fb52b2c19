/*
 * Shows the last recovery screen. It clears the saved forgot-page phone and email, plays an
 * animated welcome image through Fresco, and sends the user to SignInActivity when the OK button
 * is tapped. The static flag AppcationClass.isonclick and a 1000 ms delayed message on this
 * class's own handler keep rapid taps from starting sign-in twice. Back presses and swipe-back are
 * both blocked, so the OK button is the way forward.
 */
package com.telmetia.user.reset;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friends.searchschool.upload.CacheActivity;
import com.telmetia.user.signin.SignInActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.other.AppcationClass;
import com.fenrevex.boom.wopview.usersystem.ForgotPasswordResetDoneView_wop;

public class ResetSuccessActivity extends BaseActivity
{
    private TextView bt_forgotPassword_ok;
    private SimpleDraweeView image_welcome_icon;
    /**
     * Nothing in this class ever sets this to true, so onBackPressed() ignores every back press.
     */
    private boolean isBack=false;
    private ForgotPasswordResetDoneView_wop.OnForgotPasswordResetDoneBackListener listener;
    /**
     * Message 9999 clears the shared click flag. That case has no break and falls into default,
     * which only breaks, so nothing else happens.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9999:
                    // Reopens the click guard one second after a tap. For example, a tap at 0 ms
                    // sets the flag, a tap at 500 ms is ignored, and a tap after 1000 ms is
                    // accepted again.
                    AppcationClass.isonclick=false;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50,0,0,0));
        setContentView(R.layout.w_usersystem_forgot_password_reset_done);
        setSwipeBackEnable(false);
        if (!CacheActivity.activityList.contains(this))
        {
            CacheActivity.addActivity(this);
        }
        initView();
    }

    private void initView()
    {
        bt_forgotPassword_ok = (TextView)findViewById(R.id.bt_forgotPassword_ok);
        image_welcome_icon = (SimpleDraweeView)findViewById(R.id.image_welcome_icon);
        bt_forgotPassword_ok.setEnabled(true);
        bt_forgotPassword_ok.setFocusable(true);
        // Stores empty strings for the phone and email kept for the forgot-password pages,
        // dropping what was entered during this reset.
        PreferenceManager.getInstance().setLoginFogotPagerPhone("");
        PreferenceManager.getInstance().setLoginFogotPagerEmail("");
        bt_forgotPassword_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // Only a tap made while the flag is false acts. The flag is static, so any other
                // code that leaves it set also blocks this button.
                if (!AppcationClass.isonclick)
                {
                    AppcationClass.isonclick=true;
                    handler.sendEmptyMessageDelayed(9999, 1000);
                    Intent intent=new Intent(ResetSuccessActivity.this, SignInActivity.class);
                    // NEW_TASK is added because the cached activities, this one included, are
                    // handed to CacheActivity.finishActivity() right after the start.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentTo(intent);
                    // CacheActivity's list holds the screens that registered in onCreate:
                    // ForgotPasswordActivity, VerifyCodeActivity, ResetPasswordActivity and this
                    // one.
                    CacheActivity.finishActivity();
                }

            }
        });
        // Runs after the views are looked up, because initData uses image_welcome_icon.
        initData();
    }


    private void initData()
    {
        // Any exception while building or attaching the image request is printed and swallowed,
        // and the screen stays usable without the animation.
        try
        {
            image_welcome_icon.setVisibility(View.VISIBLE);
            String packageName= this.getPackageName();
            // The resource is addressed by its numeric id, which res/values/public.xml pins to
            // welcome_anim.
            Uri uri = Uri.parse("res://" + packageName + "/2131361819");

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

            // Auto-play starts an animated image as soon as it loads, without a separate start
            // call.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()

                    .setImageRequest(request)

                    .setAutoPlayAnimations(true)

                    .build();

            image_welcome_icon.setController(draweeController);

        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    @Override
    public void onBackPressed()
    {
        // With isBack always false, the default back handling never runs on this screen.
        if (isBack)
        {
            super.onBackPressed();

        }
    }

}
