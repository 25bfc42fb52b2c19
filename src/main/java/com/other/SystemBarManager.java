/*
 * Keeps one shared helper, bound to a single Activity, that switches that Activity's window
 * between fullscreen and a visible translucent status bar, with the bar tint handled by
 * SystemBarTintManager.
 */
package com.other;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarManager {

    private static SystemBarManager mSystemBarManager = null;
    private SystemBarTintManager mTintManager = null;
    private Activity mContext = null;

    /**
     * Starts with both tints disabled, color 0 and alpha 0, so nothing is tinted until showBar or
     * the setters run.
     */
    private SystemBarManager(Activity context){
        mContext = context;
        mTintManager = new SystemBarTintManager(mContext);
        mTintManager.setStatusBarTintEnabled(false);
        mTintManager.setNavigationBarTintEnabled(false);
        mTintManager.setTintColor(0);
        mTintManager.setTintAlpha(0.0f);
    }

    /**
     * Locked on the class so concurrent first calls build one instance. The first Activity passed
     * is kept until setnull, and any later argument is ignored.
     */
    public static SystemBarManager getInstance(Activity context){
        synchronized (SystemBarManager.class) {
            if (null == mSystemBarManager) {
                mSystemBarManager = new SystemBarManager(context);
            }
            return mSystemBarManager;
        }
    }

    /**
     * Drops the shared instance so the next getInstance binds whatever Activity it is given.
     */
    public void setnull(){
        mSystemBarManager = null;
    }

    /**
     * Turns off both tints, then clears force-not-fullscreen and sets FLAG_FULLSCREEN so the
     * status bar hides.
     */
    public void HideBar() {
        mTintManager.setStatusBarTintEnabled(false);
        mTintManager.setNavigationBarTintEnabled(false);
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showBar(){
        // Fullscreen is set and then cleared, so the window ends up not fullscreen, with
        // force-not-fullscreen on.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Translucent status lets content draw under the status bar, where the tints enabled below
        // take effect.
        mContext.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
    }

    /**
     * Sets or clears only the translucent-status bit in the window's flags, then writes the
     * attributes back so the window applies the change.
     */
    private void setTranslucentStatus(boolean on){
        Window win = mContext.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if(on){
            winParams.flags |= bits;
        }else{
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setTintColor(int Color){
        mTintManager.setTintColor(Color);
    }

    public void setTintDrawable(Drawable drawable){
        mTintManager.setTintDrawable(drawable);
    }

    public void setTintResource(int res){
        mTintManager.setTintResource(res);
    }

    public void setTintAlpha(float alpha){
        mTintManager.setTintAlpha(alpha);
    }
}
