/*
 * Routes each launch. onCreate sets the shared isSelectedTrue flag, stores any notification room,
 * and then does one of four things: finishes at once, brings an existing home forward, starts the
 * guide, or starts BooUnityActivity. It always finishes itself. The order matters: the push target
 * is saved before any branch, so even a notification that only reopens the running home leaves its
 * room stored for HomeActivity.
 */
package com.telmetia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.home.HomeActivity;
import com.telmetia.user.booguide.GuideWelcomeActivity;

/**
 * The launcher screen, also opened by notifications. It decides where the app starts: the
 * welcome guide (GuideWelcomeActivity, told it comes from the splash) when nobody is signed in,
 * else the home (through BooUnityActivity, which hosts the Unity view under HomeActivity and
 * starts IM, as every sign-in path does). A notification's "roomid"/"booid" extras are saved as
 * the pushed chat room, which HomeActivity opens. When the app is already running, a notification
 * brings the running home to the front instead of starting a second one.
 */
public class SplashActivity extends Activity {

    /** Extras that NotificationUtils puts in the intent it builds to this screen. */
    public static final String EXTRA_ROOM_ID = "roomid";
    public static final String EXTRA_BOO_ID = "booid";

    /**
     * Set while the splash has chosen the start screen for this launch, so the base activities
     * skip their account check (SignUpOrLoginUtils) on the first resume that follows; the home
     * clears it once it is shown, and later returns from the background check again.
     */
    public static boolean isSelectedTrue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any branch, including the early finishes, so the next resume skips the
        // account check whichever path is taken.
        isSelectedTrue = true;
        Intent launch = getIntent();
        savePushTarget(launch);

        boolean signedIn = PreferenceManager.getInstance().getLoginState();
        // When this is not the task root, another activity of the app already sits below this one
        // in the task.
        if (!isTaskRoot()) {
            // The app already runs in this task.
            if (isLauncherIntent(launch)) {
                finish();
                return;
            }
            if (signedIn) {
                Intent home = new Intent(this, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses the existing home instance and closes
                // the activities above it, instead of creating a second home.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
                // No animation is used, so the switch looks like a plain return to the running
                // app.
                overridePendingTransition(0, 0);
                finish();
                return;
            }
        }
        // Reached on a fresh task, or in a running task when nobody is signed in.
        Intent next;
        if (signedIn) {
            next = new Intent(this, BooUnityActivity.class);
        } else {
            // The guide shows its welcome bar at once with "log in" when this extra is set.
            next = new Intent(this, GuideWelcomeActivity.class);
            next.putExtra(GuideWelcomeActivity.SPLASH_WELCOME_GUIDE, GuideWelcomeActivity.SPLASH_WELCOME_GUIDE);
        }
        startActivity(next);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    /**
     * Stores the chat room a notification points at; an intent without a room leaves any stored
     * one alone.
     */
    private void savePushTarget(Intent intent) {
        if (intent == null) {
            return;
        }
        String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        // A missing or empty room ends here, so a plain launch keeps any push target stored
        // earlier.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        String booId = intent.getStringExtra(EXTRA_BOO_ID);
        PreferenceManager.getInstance().setEntrePushSinchRoomid(roomId);
        // A missing booid is stored as an empty string rather than null.
        PreferenceManager.getInstance().setEntrePushSinchBooid(booId == null ? "" : booId);
    }

    private static boolean isLauncherIntent(Intent intent) {
        // Both the MAIN action and the LAUNCHER category are required. A null intent counts as not
        // coming from the launcher.
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }
}
