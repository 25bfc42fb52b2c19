/*
 * Turns the screen dark and back on for a chat room, picking one of two paths on each call. On API
 * 21 or later with proximity wake lock support, setScreenLight(false) disables the keyguard and
 * holds a proximity screen-off wake lock, and setScreenLight(true) undoes both and updates
 * fragment.isScreenLight. Otherwise it sets the ChatRoomActivity window brightness to 0 and makes
 * the container view intercept touches, later restoring the saved brightness. The fallback path
 * needs setScreenBrightness and setRoomContainerView called first.
 */
package com.telmetia.easechat.room.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.easechat.room.ChatRoomFragment;
import com.telmetia.easechat.room.widget.ChatRoomContainerView;
import com.orhanobut.logger.Logger;

public class PowerLockUtil {
    private String TAG = PowerLockUtil.class.getSimpleName();
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    private KeyguardManager mKeyguardManager;
    private float screenBrightness;

    private Context context;
    private ChatRoomFragment fragment;
    private ChatRoomContainerView roomContainerView;

    /**
     * Builds a new instance on every call, so each caller holds its own wake lock and keyguard
     * state.
     */
    public static PowerLockUtil getInstance(Context context,ChatRoomFragment fragment){
        return new PowerLockUtil(context,fragment);
    }

    private PowerLockUtil(Context context,ChatRoomFragment fragment){
        this.context = context;
        this.fragment = fragment;
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public void setScreenBrightness(float screenBrightness){
        this.screenBrightness = screenBrightness;
    }

    public void setRoomContainerView(ChatRoomContainerView chatRoomContainerView){
        this.roomContainerView = chatRoomContainerView;
    }

    /**
     * Wakes the screen with a temporary dim wake lock, disables the keyguard with a new
     * KeyguardLock kept in mKeyguardLock, then releases only the temporary lock; the keyguard
     * stays disabled until releaseWakeLock().
     */
    public void openKeyguardLock() {
        PowerManager.WakeLock wakeLock = mPowerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "wakeLock");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Each call replaces mKeyguardLock, so releaseWakeLock() re-enables only the latest one.
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        mKeyguardLock.disableKeyguard();
        wakeLock.release();
    }

    /**
     * Reverses setScreenLight(false) by re-enabling the keyguard and releasing the proximity lock
     * if still held; any exception is ignored.
     */
    public void releaseWakeLock() {
        try {
            if (mKeyguardLock != null) {
                mKeyguardLock.reenableKeyguard();
                // Nulling the lock makes a repeated call skip the re-enable.
                mKeyguardLock = null;
            }
            // mWakeLock is kept, so the isHeld check is what stops a second release.
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } catch (Exception e) {
        }
    }

    public void setScreenLight(boolean isOn) {
        Logger.d(TAG + " setScreenLight isOn= " + isOn);
        // 支持距离感应熄屏时，用唤醒锁控制屏幕亮暗
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mPowerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            if (isOn) {
                releaseWakeLock();
                fragment.isScreenLight = true;
            } else {
                openKeyguardLock();
                // While held, this lock lets the system switch the display off whenever the
                // proximity sensor reports something near.
                mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "CALL_ACTIVITY#" + getClass().getName());
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                }
                fragment.isScreenLight = false;
            }
        } else if (context != null) {
            // 否则调节窗口亮度，并拦截触摸
            WindowManager.LayoutParams lp = ((ChatRoomActivity) context).getWindow().getAttributes();
            if (isOn) {
                // Restores the value last given to setScreenBrightness.
                lp.screenBrightness = screenBrightness;
                ((ChatRoomActivity) context).getWindow().setAttributes(lp);
                // roomContainerView must have been set, or this line throws NullPointerException.
                roomContainerView.setIntercept(false);
            } else {
                // Brightness 0 darkens only this window while the display stays on, which is why
                // touches are also intercepted below.
                lp.screenBrightness = Float.valueOf(0);
                ((ChatRoomActivity) context).getWindow().setAttributes(lp);
                roomContainerView.setIntercept(true);
            }
        }
    }
}
