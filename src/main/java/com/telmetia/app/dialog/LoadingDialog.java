/*
 * A plain Dialog whose content is built in code. The constructor lays out a centred indeterminate
 * spinner and starts non-cancelable, and onCreate makes the window transparent with a half dim.
 * The show and dismiss overrides check the host activity first. Because show(boolean) changes
 * cancelability before showing, that setting also sticks for later plain show() calls.
 */
package com.telmetia.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The app's blocking "please wait" dialog: a spinner centred on a dimmed window. show() keeps it
 * up until dismiss(); show(true) also lets Back and outside taps close it. Showing or dismissing
 * on a finishing or destroyed activity is skipped instead of failing.
 */
public class LoadingDialog extends Dialog {

    /**
     * Kept so the host activity's state can be checked before showing or dismissing.
     */
    private final Context mContext;

    public LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(spinner, lp);
        setContentView(root);
        // The default is non-cancelable; only show(true) relaxes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent background leaves only the spinner visible over a half-dimmed
            // activity.
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Shows the dialog; cancelable lets Back and outside taps close it.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    @Override
    public void show() {
        // Repeated show calls while the dialog is visible return here.
        if (!isHostAlive() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        // Dismissing against a destroyed activity is skipped.
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    private boolean isHostAlive() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Non-activity contexts, such as the application context, are always treated as alive.
        return true;
    }
}
