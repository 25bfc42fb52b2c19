/*
 * Base activity that answers restore-from-saved-state by restarting the app, sets up swipe-back,
 * crash handling and a LoadingDialog, and offers status- and navigation-bar modes built from
 * window flags and system UI visibility bits. Navigation helpers pair startActivity or finish with
 * slide animations. Click subscriptions live in compositeDisposable until onDestroy; double-tap
 * gating uses the static AppcationClass.isonclick flag, raised by startClick, lowered 200 ms later
 * through handler, and shared with BaseFragment.
 */
package com.telmetia.camera.sendto.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telmetia.app.BooApplication;
import com.telmetia.app.CrashExceptionHandler;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseNotifier;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.other.AppcationClass;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * activity基类
 */
public class BaseFragmentActivity extends BaseActivity {
    /**
     * Created in onCreate and again on demand by either showKPLoading overload.
     */
    private LoadingDialog loadingDialog;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    // 点击间隔
    private final int CLICK_TIME = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated from saved state; instead of
        // restoring, the launch intent is started in a new, cleared task and this process is
        // killed, so saved state is never read.
        if (savedInstanceState != null) {
            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            super.onCreate(savedInstanceState);
            // Sets the handler for the whole process each time a subclass is created.
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
            setTheme(R.style.AppTheme);
            setSwipeBackEnable(true);//滑动退出
            getSwipeBackLayout().setEdgeTrackingEnabled(1);//设置滑动（左边缘）
            getSwipeBackLayout().setEdgeSize(50);
            loadingDialog = new LoadingDialog(this);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets WopConstant.isHome on every resume; for a logged-in user, notifications are also
        // cancelled through EaseNotifier.
        WopConstant.isHome = false;
        IntentFilter closeFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (PreferenceManager.getInstance().getLoginState()) {
            EaseNotifier notifier = new EaseNotifier(BooApplication.applicationContext);
            notifier.cancelNotificaton();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Draws content behind a coloured status bar: StatusBarUtil applies the colour with alpha 0,
     * the window leaves fullscreen, and the layout flags let the view extend under the bar.
     */
    @Override
    public void showStatusBar(int color) {
        Window window = getWindow();
        setStatusBarColor(this, color, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The translucent-status flag is added and then cleared, leaving a transparent bar drawn by
     * the window; the last setSystemUiVisibility call replaces the earlier value, so only
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR stays set and the status icons turn dark.
     */
    @Override
    protected void setStatusBarName(int color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    /**
     * Acts only on API 23 and up, where light status bars exist; bDark true adds
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons, false removes it, and the read-modify-write
     * keeps all other visibility bits.
     */
    public static void setStatusBarMode(Activity activity, boolean bDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * Same as showStatusBar plus a hidden navigation bar; with no immersive flag, the system shows
     * it again on the next touch.
     */
    @Override
    public void showStatusBarHideNavigation(int color) {
        Window window = getWindow();
        setStatusBarColor(this, color, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Applies exactly the same colour and flags as showStatusBar.
     */
    @Override
    public void showStatusBarAndNAVIGATION(int color) {
        Window window = getWindow();
        setStatusBarColor(this, color, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Replaces all visibility bits with only the immersive flags, so unlike showStatusBar the
     * layout no longer extends under the bars.
     */
    @Override
    public void showStatusBarNotStable(int color) {
        Window window = getWindow();
        setStatusBarColor(this, color, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Hides the status bar through visibility flags with sticky immersive mode, so a swipe shows
     * it only briefly; window-level FLAG_FULLSCREEN is neither set nor cleared here.
     */
    @Override
    public void hideStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void hideStatusBarNotStable() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 键盘的输入模式
     */
    @Override
    public void StatusBarforEdit(boolean enable) {
        // true adds and false removes FLAG_FULLSCREEN in the window attributes, keeping the other
        // flags; setAttributes applies the change.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }

    /**
     * 隐藏statusbar
     */
    @Override
    public void hideStatusBarfullscreen() {
        // Hides both bars at two levels, the window's FLAG_FULLSCREEN and the visibility bits,
        // with sticky immersive mode keeping them hidden after a swipe.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void setStatusBarColor(Activity activity, int statusColor) {
        StatusBarUtil.setColor(activity, statusColor);
    }


    /**
     * Differs from the two-argument overload only in passing an alpha in 0–255 to StatusBarUtil;
     * the bar modes above call it with 0.
     */
    @Override
    public void setStatusBarColor(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }


    /**
     * 启用Kprogress loading
     */
    @Override
    protected void showKPLoading(boolean canCancel) {
        // Builds the dialog on first use if onCreate did not, then shows it with the caller's
        // cancel setting.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(canCancel);
    }


    @Override
    protected void showKPLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(false);
    }

    /**
     * 停用Kprogress loading
     */
    @Override
    protected void hideKPLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 跳转activity，有动画效果
     *
     * @param intent intent
     */
    @Override
    public void intentTo(Intent intent) {
        // overridePendingTransition must follow startActivity or finish to apply to that
        // transition; new screens slide in from the right.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * 关闭activity，有动画效果
     */
    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }


    /**
     * 进入一个关闭此页面进入另外一个
     *
     * @param intent intent
     */
    @Override
    public void closeTo(Intent intent) {
        // Finishes first, then starts the target through intentTo, which sets its own transition
        // before the one below.
        finish();
        intentTo(intent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }


    /**
     * 关闭activity，向上关闭，有动画效果
     */
    @Override
    public void topCloseActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }


    /**
     * 从底部跳转activity，有动画效果
     *
     * @param intent intent
     */
    @Override
    public void intentFromBottom(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // closeActivity supplies the slide-out animation for leaving by back press.
        closeActivity();

    }


    @Override
    protected void setOnClickViews(final View... views) {
        for (final View view : views) {
            // Same throttling as BaseFragment, but each subscription is kept in
            // compositeDisposable so onDestroy releases the views.
            compositeDisposable.add(RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onViewClick(view);
                }
            }));
        }
    }


    /**
     * 点击
     *
     * @param view view
     */
    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected boolean isNetworkAvailable() {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        return mInterfaceManagement.isNetworkConnected(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Click subscriptions are cleared before super.onDestroy, so no onViewClick runs after
        // teardown.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();

    }

    @Override
    public void startClick() {
        AppcationClass.isonclick = true;
        // Message 0 is handled by handler, which lowers the flag 200 ms later; calls at 0 and 150
        // ms each queue a message, so the flag drops at 200 ms.
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);
    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread creating the activity,
     * normally the main thread; any what other than 0 is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppcationClass.isonclick = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean isAppClick() {
        return !AppcationClass.isonclick;
    }

    /**
     * 沉浸式全屏，隐藏状态栏
     */
    @Override
    public void hideSaved() {
        // IMMERSIVE_STICKY exists from KitKat (API 19) onward, so older devices are left
        // unchanged; the window FLAG_FULLSCREEN is set too, hiding the status bar at window level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, flag);
        }
    }

    /**
     * 判断颜色的深浅
     *
     * @param color color
     */
    private boolean isLightColor(@ColorInt int color) {
        // Uses ColorUtils relative luminance, 0 for black up to 1 for white: white returns true,
        // black false, and a mid grey 0xFF808080 gives about 0.22, so it counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

}
