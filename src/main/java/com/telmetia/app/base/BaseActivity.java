/*
 * Shared behaviour for activities that extend this class: swipe-back from the left edge, status
 * bar and system UI modes, a loading dialog, slide transitions, click throttling, and foreground
 * tracking. When onCreate receives saved state, it relaunches the app and ends the process.
 * Otherwise it installs a crash handler and configures the window. onStop clears the static
 * isActive once the package process is no longer in the foreground. The next onResume then sees
 * isActive false and reruns sign-up or login setup. onStart and onStop also record the foreground
 * state and post sticky IMEvent objects.
 */
package com.telmetia.app.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import com.MatisseBaseActivity;
import com.telmetia.app.BooApplication;
import com.telmetia.app.CrashExceptionHandler;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.app.util.AppUtil;
import com.telmetia.chat.R;
import com.telmetia.common.IMEvent;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.FriendsUtil;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.EaseNotifier;
import com.telmetia.my.setting.MyBooMojiActivity;
import com.telmetia.user.SignUpOrLoginUtils;
import com.telmetia.user.utils.BoomojiOrLoginUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.other.AppcationClass;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends SwipeBackActivity implements MatisseBaseActivity.MatisseVoiceCallListener {

    private String TAG = BaseActivity.class.getSimpleName();

    private Context context;

    /**
     * Holds the click subscriptions made by setOnClickViews. They stay active until onDestroy
     * clears them.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Created in onCreate's normal branch. The show methods also create it when it is null, for
     * example when called on an instance where that branch never ran.
     */
    private LoadingDialog loadingDialog;


    // 默认为false，当Activity resume时改为true，当stop时改为false.
    public static boolean isActive = false;


    /**
     * Saved state is non-null when the system recreates the activity. In that case super.onCreate
     * is never called. Instead the package's launch intent is started in a new, cleared task, this
     * activity finishes, and the process is killed and exited.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            super.onCreate(savedInstanceState);
            // Installed on every normal onCreate, so each new activity replaces the process-wide
            // default handler with one built from itself.
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));

            // Color.argb(50, 0, 0, 0) is black at alpha 50 of 255, about 20% opacity.
            // showStatusBar passes an alpha of 0 on to StatusBarUtil.
            showStatusBar(Color.argb(50, 0, 0, 0));
            setTheme(R.style.AppTheme);

            setSwipeBackEnable(true);
            getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
            getSwipeBackLayout().setEdgeSize(50);
            loadingDialog = new LoadingDialog(this);
            MatisseBaseActivity.setVoiceCallLister(this);
            // Releases any click lock left by startClick, so a new activity starts accepting
            // clicks.
            AppcationClass.isonclick = false;
        }
    }

    /**
     * Runs on every resume. It cancels notifications only when logged in, and loads the friends
     * profile only when logged in. The sign-up or login setup runs only on the first resume after
     * isActive has been cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        WopConstant.isHome = false;
        IntentFilter closeDialog = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        if (PreferenceManager.newInstance(BooApplication.applicationContext).getLoginState()) {
            EaseNotifier notifier = new EaseNotifier(BooApplication.applicationContext);
            notifier.cancelNotificaton();
        }


        // Only the process named "com.telmetia.chat" runs SignUpOrLoginUtils; any other process runs
        // BoomojiOrLoginUtils instead.
        boolean mainProcess = false;
        // If the process name is null, mainProcess stays false and the BoomojiOrLoginUtils branch
        // runs.
        String processName = BooApplication.getProcessName(this,
                android.os.Process.myPid());

        if (processName != null) {
            mainProcess =
                    processName.equals("com.telmetia.chat");
        }
        LOGUtils.LOGE("MyBooMojiActivity.isFromBoomoji ==" + MyBooMojiActivity.isFromBoomoji);
        PreferenceManager.getInstance().setBooAvater(false);
        if (PreferenceManager.getInstance().getLoginState()) {
            FriendsUtil.getInstance().profile();
        }
        if (mainProcess) {
            // isActive is set to true before the splash and kill checks, so those checks are
            // evaluated at most once per return to the foreground. This holds even when they skip
            // the setup.
            if (!isActive) {
                // 上一个状态为停止状态，则只能是程序进入前台
                isActive = true;
                LOGUtils.LOGE("ACTIVITY===" + "程序从后台唤醒===onResume" + SplashActivity.isSelectedTrue);
                if (!SplashActivity.isSelectedTrue) {
                    // When the kill flag is set, setup is skipped for this return to the
                    // foreground and the flag is reset. The next return then runs setup again. The
                    // second branch below applies the same rule.
                    if (!PreferenceManager.getInstance().getKillBoomoji()) {
                        LOGUtils.LOGE("login==" + "程序从后台唤醒 =11111111" + PreferenceManager.getInstance().getLoginState());
                        if (PreferenceManager.getInstance().getLoginState()) {
                            SignUpOrLoginUtils.initSignUp(this, true);
                            LOGUtils.LOGE("username=" + "程序从后台唤醒=22222222222");
                        } else {
                            LOGUtils.LOGE("username=" + "程序从后台唤醒=11111111");
                            SignUpOrLoginUtils.initSignUp(this, false);
                        }
                    } else {
                        PreferenceManager.getInstance().setKillBoomoji(false);
                    }
                }
            }
        } else {
            if (!isActive) {
                // 上一个状态为停止状态，则只能是程序进入前台
                isActive = true;
                LOGUtils.LOGE("ACTIVITY===" + "程序从后台唤醒===onResume" + SplashActivity.isSelectedTrue);
                if (!SplashActivity.isSelectedTrue) {
                    if (!PreferenceManager.getInstance().getKillBoomoji()) {
                        if (PreferenceManager.getInstance().getLoginState()) {
                            BoomojiOrLoginUtils.initSignUp(this, true);
                            LOGUtils.LOGE("username=" + "程序从后台唤醒=22222222222");
                        } else {
                            LOGUtils.LOGE("username=" + "程序从后台唤醒=11111111");
                            BoomojiOrLoginUtils.initSignUp(this, false);
                        }
                    } else {
                        PreferenceManager.getInstance().setKillBoomoji(false);
                    }
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 当状态栏会覆盖布局的时候，在根布局上设置：android:fitsSystemWindows="true"
     *
     * @param statusColor 状态栏颜色
     */
    public void showStatusBar(int statusColor) {
        // Makes content lay out under the status bar, which is recoloured by StatusBarUtil with
        // alpha 0. FLAG_FORCE_NOT_FULLSCREEN is added and FLAG_FULLSCREEN cleared, so the bar
        // stays visible.
        Window window = getWindow();
        setStatusBarColor(this, statusColor, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //显示 status Bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    protected void setStatusBarName(int color) {
        // FLAG_TRANSLUCENT_STATUS is added and then cleared further down, so only the translucent
        // navigation flag remains. The status bar colour is set to transparent only on Lollipop
        // and later.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //显示 status Bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //激活状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //激活导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏颜色为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // setSystemUiVisibility replaces the whole value. After this call only the light status
        // bar flag is set, and the layout flags set earlier in this method no longer apply.
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * A dark value for bDark sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on a
     * light bar; false clears it. Only that bit is toggled on the current visibility, so other
     * flags are kept. Below API 23 this method does nothing.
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
     * 当状态栏会覆盖布局的时候，在根布局上设置：android:fitsSystemWindows="true"
     *
     * @param statusColor 状态栏颜色
     */
    public void showStatusBarHideNavigation(int statusColor) {
        // Same as showStatusBar, plus SYSTEM_UI_FLAG_HIDE_NAVIGATION. Without an immersive flag
        // the navigation bar comes back on the next touch.
        Window window = getWindow();
        setStatusBarColor(this, statusColor, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //显示 status Bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    /**
     * Sets the same colour and flags as showStatusBar.
     */
    public void showStatusBarAndNAVIGATION(int statusColor) {
        Window window = getWindow();
        setStatusBarColor(this, statusColor, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //显示 status Bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    /**
     * @param statusColor 状态栏颜色
     */
    public void showStatusBarNotStable(int statusColor) {
        // The visibility is replaced with only the two immersive flags, so the layout-stable and
        // layout-fullscreen flags from the other modes are cleared.
        Window window = getWindow();
        setStatusBarColor(this, statusColor, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //显示 status Bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    public void hideStatusBar() {
        // The bar is hidden through the view's SYSTEM_UI_FLAG_FULLSCREEN, not the window's
        // FLAG_FULLSCREEN. With IMMERSIVE_STICKY, a swipe shows the bar only briefly.
        Window window = getWindow();
        //隐藏 status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 全屏显示，状态栏不会占位
     */
    public void hideStatusBarNotStable() {
        // Unlike hideStatusBar, this omits LAYOUT_STABLE and IMMERSIVE_STICKY.
        Window window = getWindow();
        //隐藏 status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(//强制视图占用状态栏的空间，此时等价于当前界面是全屏的
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

    }


    /**
     * Toggles only the window's FLAG_FULLSCREEN on the current attributes, so other window flags
     * and the view visibility flags are left as they are.
     */
    public void StatusBarforEdit(boolean is) {
        if (is) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = this.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attr);
        }
    }

    /**
     * 全屏显示，状态栏会占位
     */
    public void hideStatusBarfullscreen() {
        // Hides the bar both with the window's FLAG_FULLSCREEN and with the view flags, combining
        // the approaches of hideStatusBar and StatusBarforEdit.
        Window window = getWindow();
        //隐藏 status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏 status bar
        window.getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    public void setStatusBarColor(Activity activity, int statusColor) {
        StatusBarUtil.setColor(activity, statusColor);
    }

    /**
     * statusBarAlpha must be in 0 to 255, as the annotation states. It is passed to StatusBarUtil
     * unchanged.
     */
    public void setStatusBarColor(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    protected void showKPLoading(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(isShow);
    }

    /**
     * Has the same effect as showProLoading; the two hide methods below are also the same.
     */
    protected void showKPLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(false);
    }

    protected void hideKPLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showProLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(false);
    }


    public void hideProLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The new screen enters from the right while this one slides out to the left. closeActivity
     * uses the mirror-image pair.
     */
    public void intentTo(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * finish runs before startActivity. The backward animation is requested after the forward one
     * that intentTo sets.
     */
    public void closeTo(Intent intent) {
        finish();
        intentTo(intent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    public void topCloseActivity() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    //自下到上的页面
    public void intentFromBottom(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    /**
     * After the default back handling, closeActivity applies the left-to-right slide exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }


    /**
     * throttleFirst(1, SECONDS) passes the first click and drops the others within the next
     * second. For example, taps at 0 ms, 400 ms and 1200 ms reach onViewClick at 0 ms and 1200 ms
     * only.
     */
    protected void setOnClickViews(final View... views) {
        for (final View view : views) {
            compositeDisposable.add(RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onViewClick(view);
                }
            }));
        }
    }

    /**
     * This empty hook is where subclasses handle clicks from views registered with
     * setOnClickViews.
     */
    protected void onViewClick(View view) {

    }

    /**
     * Returns InterfaceManagement.isNetworkConnected directly: true means connected.
     * isNetworkConnected behaves the same way.
     */
    protected boolean isNetworkAvailable() {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        return mInterfaceManagement.isNetworkConnected(this);
    }

    /**
     * Creates a new InterfaceManagement on each call and gives the same result as
     * isNetworkAvailable.
     */
    public boolean isNetworkConnected() {
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        return mInterfaceManagement.isNetworkConnected(this);
    }


    /**
     * This callback and onStopMatisse are empty here. They receive the events for which onCreate
     * registers this activity with MatisseBaseActivity.
     */
    @Override
    public void onResumeMatisse(MatisseBaseActivity application) {

    }

    @Override
    public void onStopMatisse(MatisseBaseActivity activity) {

    }

    /**
     * The stored foreground state is updated on every start, but a sticky IMEvent is posted only
     * when the app is in the foreground. Being sticky, it is kept for subscribers that register
     * later.
     */
    @Override
    protected void onStart() {
        super.onStart();
        boolean isForeground = AppUtil.isAppOnForeground(this);
        PreferenceManager.newInstance(BooApplication.applicationContext).setBOO_isForeground(isForeground);
        if (isForeground) {
            EventBus.getDefault().postSticky(new IMEvent(isForeground));
        }
    }

    /**
     * Posts a sticky IMEvent only when AppUtil reports the app is not in the foreground. isActive
     * is cleared by a separate check, isAppOnForeground below, which asks ActivityManager instead.
     */
    @Override
    protected void onStop() {
        super.onStop();
        boolean isForeground = AppUtil.isAppOnForeground(this);
        PreferenceManager.newInstance(BooApplication.applicationContext).setBOO_isForeground(isForeground);
        if (!isForeground) {
            EventBus.getDefault().postSticky(new IMEvent(isForeground));
        }

        if (!isAppOnForeground()) {
            isActive = false;
            LOGUtils.LOGE("ACTIVITY==" + "boo程序进入后台");
        }

    }

    /**
     * Runs the onStop logic directly, including the foreground checks and the isActive reset,
     * without a lifecycle transition.
     */
    public void onBaseStop() {
        onStop();
    }

    /**
     * The click subscriptions are cleared before super.onDestroy. clear disposes them but leaves
     * the container usable.
     */
    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    /**
     * Sets a shared click lock and schedules message 0, which releases it after CLICK_TIME, 200
     * ms. While the lock is set, isAppClick returns false. A call at t = 0 therefore blocks until
     * about t = 200 ms.
     */
    public void startClick() {
        AppcationClass.isonclick = true;
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);
    }

    public boolean isAppClick() {
        return AppcationClass.isonclick ? false : true;
    }

    private final int CLICK_TIME = 200;

    /**
     * A Handler made with no arguments uses the Looper of the thread that creates it. For an
     * activity field this is the main thread, so the lock is released there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    AppcationClass.isonclick = false;
                    break;
                }
                case 1: {

                }

            }
        }
    };

    /**
     * From KitKat on, this hides the status and navigation bars with sticky immersive mode. It
     * also sets the window's FLAG_FULLSCREEN.
     */
    public void hideSaved() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, flag);
        }
    }

    /**
     * 判断一个颜色是偏浅色还是偏深色, 在这个方法内的计算规则是：如果一种颜色的亮度（或称为luma值）
     * 大于50%则认为该颜色为浅色, 该种颜色上的图标和文字将使用深色, 如果一种颜色的亮度（或称为
     * luma值）小于50%则认为该颜色为深色, 该种颜色上的图标和文字将使用浅色。
     *
     * @param color 需要鉴定的颜色
     * @return 浅色返回true, 深色返回false
     */
    private boolean isLightColor(@ColorInt int color) {
        // calculateLuminance returns 0 for black and 1 for white. A value of exactly 0.5 counts as
        // light, so the method returns true for it.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Only a process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND counts. Processes with other names never make this true, and a null
     * process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        boolean isOnForeground = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return isOnForeground;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                break;
            }
        }
        return isOnForeground;
    }

}
