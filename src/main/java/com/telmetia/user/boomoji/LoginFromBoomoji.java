/*
 * Shows the stored username for SHOW_TIME milliseconds, then runs loginAndGoHome through a
 * main-thread Handler; that method records the sign-in and replaces the whole task with the home
 * screen. The delayed Runnable is the only way forward: back is swallowed. onDestroy removes the
 * pending Runnable, so a screen that is gone never starts the home. loginAndGoHome also checks
 * isFinishing, which covers a screen that is closing but not yet destroyed.
 */
package com.telmetia.user.boomoji;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.user.UserSaveLoginState;

/**
 * Shown when the account signed in in the companion app (shared through the person providers)
 * is not the one last used here: the shared account has just been copied into this app's
 * preferences (UserSaveLoginState.saveSigntogether), so this screen says whose account it is,
 * stores it as the signed-in account and opens the home in a fresh task.
 */
public class LoginFromBoomoji extends BaseActivity {

    /**
     * How long the "signing in as" text stays before the home opens.
     */
    private static final long SHOW_TIME = 1200;

    private TextView mTitleView;
    private TextView mUsernameView;
    /**
     * Bound to the main looper, so the delayed task runs on the UI thread alongside the lifecycle
     * callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoginTask = new Runnable() {
        @Override
        public void run() {
            loginAndGoHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_from_boomoji);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setSwipeBackEnable(false);
        mTitleView = (TextView) findViewById(R.id.txt_login_boomoji_title);
        mUsernameView = (TextView) findViewById(R.id.txt_login_boomoji_username);
        String username = PreferenceManager.getInstance().getRegisterUsername();
        mTitleView.setText(getResources().getString(R.string.s_login_boomoji_title));
        // A null or empty name becomes an empty string, so the view never receives null.
        mUsernameView.setText(TextUtils.isEmpty(username) ? "" : username);
        // With SHOW_TIME at 1200, the home opens about 1.2 seconds after creation, unless the
        // screen is destroyed first.
        mHandler.postDelayed(mLoginTask, SHOW_TIME);
    }

    private void loginAndGoHome() {
        if (isFinishing()) {
            return;
        }
        // Writes the account now in the preferences into the providers and marks it signed in.
        UserSaveLoginState.saveSignLogin(this);
        // Set after the providers are written, so the login flag is raised only once the account
        // has been saved.
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, BooUnityActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, this one
        // included, so back from the home cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Must follow startActivity so the fade applies to this transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The account switch is already under way; back does not undo it.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the pending task could fire after destruction and start the home from a
        // screen that no longer exists.
        mHandler.removeCallbacks(mLoginTask);
    }
}
