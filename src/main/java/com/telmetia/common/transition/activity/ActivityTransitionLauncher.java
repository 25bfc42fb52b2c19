/*
 * A fluent launcher. with binds the calling activity, from optionally names the view the new
 * screen should grow from, and launch records that view's screen bounds in a Bundle extra before
 * starting the intent. The receiving activity reads the four KEY_ values from
 * EXTRA_TRANSITION_BUNDLE. Without from, no extra is added, but the start is still unanimated.
 */
package com.telmetia.common.transition.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Starts an activity so that it can grow out of a view of the calling screen: the view's place on
 * the screen goes into the intent, and the platform's own window animation is turned off so the
 * new screen can run its own.
 */
public class ActivityTransitionLauncher {

    /** Intent extra holding the launch view's left, top, width and height in screen pixels. */
    public static final String EXTRA_TRANSITION_BUNDLE = "activity_transition_bundle";
    /**
     * These are the keys inside the transition bundle, and the receiving screen must read them by
     * the same names.
     */
    public static final String KEY_LEFT = "left";
    public static final String KEY_TOP = "top";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    private final Activity activity;
    /**
     * Stays null unless from is called, and then launch adds no bounds.
     */
    private View fromView;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View view) {
        this.fromView = view;
        return this;
    }

    public void launch(Intent intent) {
        if (fromView != null) {
            int[] location = new int[2];
            // Absolute screen coordinates are used so the receiver can place its starting frame at
            // the same spot in its own window. If the view has not been laid out yet, its width
            // and height are 0.
            fromView.getLocationOnScreen(location);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_LEFT, location[0]);
            bundle.putInt(KEY_TOP, location[1]);
            bundle.putInt(KEY_WIDTH, fromView.getWidth());
            bundle.putInt(KEY_HEIGHT, fromView.getHeight());
            intent.putExtra(EXTRA_TRANSITION_BUNDLE, bundle);
        }
        activity.startActivity(intent);
        // Zero for both resource ids turns off the enter and exit animations. The call has to
        // follow startActivity to apply to that start.
        activity.overridePendingTransition(0, 0);
    }
}
