/*
 * Registers one receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context and maps the
 * broadcast's reason extra to the listener's two callbacks. The listener may be set before or
 * after start and replaced at any time; broadcasts that arrive while none is set are ignored.
 * start and stop can each be called more than once, so they can be paired with lifecycle callbacks
 * that repeat.
 */
package com.telmetia.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the camera when the Home key is pressed or held: the system closes its dialogs with the
 * reason "homekey" for a press, and "recentapps" or "assist" for a long press. start registers the
 * receiver, stop removes it.
 */
public class HomeListen {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    public interface OnHomeBtnPressLitener {
        void onHomeBtnPress();

        void onHomeBtnLongPress();
    }

    /**
     * The receiver is registered on this context, so stop must run on the same instance before the
     * context goes away.
     */
    private final Context mContext;
    private final IntentFilter mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomeBtnPressLitener mOnHomeBtnPressListener;
    /**
     * Keeps unregisterReceiver from being called for a receiver that is not registered, which
     * would throw.
     */
    private boolean mRegistered;

    private final BroadcastReceiver mHomeBtnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mOnHomeBtnPressListener == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A missing reason, or any reason other than these three, calls neither method.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mOnHomeBtnPressListener.onHomeBtnPress();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason) || SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                mOnHomeBtnPressListener.onHomeBtnLongPress();
            }
        }
    };

    public HomeListen(Context context) {
        mContext = context;
    }

    public void setOnHomeBtnPressListener(OnHomeBtnPressLitener listener) {
        mOnHomeBtnPressListener = listener;
    }

    public void start() {
        if (!mRegistered) {
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
            mRegistered = true;
        }
    }

    public void stop() {
        if (mRegistered) {
            mContext.unregisterReceiver(mHomeBtnReceiver);
            mRegistered = false;
        }
    }
}
