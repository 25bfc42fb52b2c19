/*
 * Base activity that screens extend for shared startup, status-bar, loading, navigation-animation
 * and click-throttling behavior. onCreate either restarts the whole app when the activity is being
 * recreated from saved state, or installs the crash handler, status-bar tint, theme and
 * swipe-to-close. The static isActive flag links onStop and onResume across every instance: onStop
 * clears it once the app has left the foreground, and the next onResume runs a sign-up or login
 * routine. onStart and onStop post a sticky IMEvent and persist whether the app is in the
 * foreground. Click subscriptions made by setOnClickViews are collected and cleared in onDestroy.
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
import com.telmetia.user.SignUpOrLoginUtils;
import com.telmetia.user.utils.BoomojiOrLoginUtils;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.other.AppcationClass;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the Matisse voice-call listener, so onCreate can register each new instance through
 * MatisseBaseActivity.setVoiceCallLister.
 */
public class BaseActivityV4 extends SupportActivity implements MatisseBaseActivity.MatisseVoiceCallListener {
    /**
     * Assigned to this activity on every onResume and null before the first resume.
     */
    private Context context;
    private String TAG = BaseActivityV4.class.getSimpleName();
    private LoadingDialog loadingDialog;
    /**
     * Holds the click subscriptions created by setOnClickViews, so onDestroy can release them all
     * at once.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Static, so one value is shared by every instance of this class and its subclasses; onResume
     * sets it and onStop clears it.
     */
    public static boolean isActive = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the system is recreating this activity. Instead of restoring
        // state, the app relaunches its launch activity in a new, cleared task and ends this
        // process.
        if (savedInstanceState != null) {
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            // CLEAR_TASK together with NEW_TASK removes every activity in the existing task before
            // the launch activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            // Ending the process leaves the relaunched task with none of the in-memory state of
            // the old process; System.exit follows as a second stop.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            super.onCreate(savedInstanceState);
            // Runs on each onCreate, so the most recently created activity becomes the context of
            // the default handler for uncaught exceptions on any thread.
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(this));
            // Black with alpha 50 out of 255, about 20% opacity, used as the status-bar tint.
            showStatusBar(Color.argb(50, 0, 0, 0));
            setTheme(R.style.AppTheme);
            setSwipeBackEnable(true);
            // setEdgeSize(50) sets the width of the edge strip that starts the swipe-to-close
            // gesture.
            getSwipeBackLayout().setEdgeTrackingEnabled(1);
            getSwipeBackLayout().setEdgeSize(50);

            // Created here in the normal path; the showKPLoading overloads also create it when it
            // is still null.
            loadingDialog = new LoadingDialog(this);
            MatisseBaseActivity.setVoiceCallLister(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        WopConstant.isHome = false;
        // Resets the preference flags read elsewhere each time any screen built on this class
        // resumes.
        PreferenceManager.getInstance().setBooAvater(false);
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Pending notifications are cancelled only for a logged-in user.
        if (PreferenceManager.newInstance(BooApplication.applicationContext).getLoginState()) {
            EaseNotifier notify = new EaseNotifier(BooApplication.applicationContext);
            notify.cancelNotificaton();
        }
        FriendsUtil.getInstance().profile();
        // The process name decides which sign-up helper runs. Any process other than
        // "com.telmetia.chat" goes through BoomojiOrLoginUtils.
        String processAppName = BooApplication.getProcessName(this, android.os.Process.myPid());
        if(PreferenceManager.getInstance().getLoginState()){
            FriendsUtil.getInstance().profile();
        }
        LOGUtils.LOGE("MyBooMojiActivity==11111" + processAppName);
        if ((processAppName != null && processAppName.equals("com.telmetia.chat"))) {
            // isActive is static and cleared in onStop only when the app leaves the foreground. The
            // first resume after that counts as a return from background, so the sign-up or login
            // check runs once per return.
            if (!isActive) {
                isActive = true;
                LOGUtils.LOGE("ACTIVITY===程序从后台唤醒===onResume" + SplashActivity.isSelectedTrue);
                // When SplashActivity.isSelectedTrue is set, the wake-up check is skipped
                // entirely, but isActive stays true until the next onStop clears it.
                if (!SplashActivity.isSelectedTrue) {
                    // killBoomoji works as a one-shot switch: when set, it is reset to false and
                    // sign-up is skipped for this wake-up only.
                    if (!PreferenceManager.getInstance().getKillBoomoji()) {
                        LOGUtils.LOGE("login==程序从后台唤醒 =11111111" + PreferenceManager.getInstance().getLoginState());
                        if (PreferenceManager.getInstance().getLoginState()) {
                            // The boolean passed on is the current login state, so logged-in and
                            // logged-out users take the same helper with different arguments.
                            SignUpOrLoginUtils.initSignUp(this, true);
                            LOGUtils.LOGE("username=程序从后台唤醒=22222222222");
                        } else {
                            LOGUtils.LOGE("username=程序从后台唤醒=11111111");
                            SignUpOrLoginUtils.initSignUp(this, false);
                        }
                    } else {
                        PreferenceManager.getInstance().setKillBoomoji(false);
                    }
                }
            }
        } else {
            // Same wake-up flow as the branch above, but it goes through BoomojiOrLoginUtils.
            if (!isActive) {
                isActive = true;
                LOGUtils.LOGE("ACTIVITY===程序从后台唤醒===onResume" + SplashActivity.isSelectedTrue);
                if (!SplashActivity.isSelectedTrue) {
                    if (!PreferenceManager.getInstance().getKillBoomoji()) {
                        {
                            if (PreferenceManager.getInstance().getLoginState()) {
                                BoomojiOrLoginUtils.initSignUp(this, true);
                                LOGUtils.LOGE("username=程序从后台唤醒=22222222222");
                            } else {
                                LOGUtils.LOGE("username=程序从后台唤醒=11111111");
                                BoomojiOrLoginUtils.initSignUp(this, false);
                            }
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
     * Tints the status bar through StatusBarUtil with alpha 0, keeps it visible, and lays the
     * content out beneath it.
     */
    public void showStatusBar(@ColorInt int colorId) {
        Window window = this.getWindow();
        // ---------------沉浸式状态栏---------------------//
        setStatusBarColor(this, colorId, 0);
        // FORCE_NOT_FULLSCREEN together with clearing FULLSCREEN keeps the status bar shown; the
        // layout flags extend the content under the bar while keeping its insets stable.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }

    /**
     * Makes the status bar transparent on Lollipop and later and requests dark status-bar icons.
     */
    protected void setStatusBarName(@ColorInt int colorId) {
        Window window = this.getWindow();
        //---------------沉浸式状态栏---------------------//
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_TRANSLUCENT_STATUS is cleared again so that DRAWS_SYSTEM_BAR_BACKGROUNDS and
        // setStatusBarColor control the bar instead.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 5.0以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // setSystemUiVisibility replaces the whole value, so only the light-status-bar flag
        // remains set after this call.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }
    /**
     * Read-modify-write of the decor view's visibility flags on Marshmallow and later. bDark true
     * adds the light-status-bar flag, which gives dark icons; false removes it. Example: oldUI =
     * LAYOUT_FULLSCREEN | LAYOUT_STABLE with bDark true keeps both flags and adds
     * LIGHT_STATUS_BAR. Older versions are left unchanged.
     */
    public static void setStatusBarMode(Activity activity, boolean bDark)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            View decor = activity.getWindow().getDecorView();
            if (decor != null)
            {
                int oldUI = decor.getSystemUiVisibility();

                int newUI = oldUI;
                if (bDark)
                {
                    newUI |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                else
                {
                    newUI &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(newUI);
            }
        }
    }
    /**
     * Same as showStatusBar, but it also hides the navigation bar.
     */
    public void showStatusBarHideNavigation(@ColorInt int colorId) {
        Window window = this.getWindow();
        // ---------------沉浸式状态栏---------------------//
        setStatusBarColor(this, colorId, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }

    /**
     * Applies the same tint, window flags and layout flags as showStatusBar.
     */
    public void showStatusBarAndNAVIGATION(@ColorInt int colorId) {
        Window window = this.getWindow();
        // ---------------沉浸式状态栏---------------------//
        setStatusBarColor(this, colorId, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Tints the bar, then sets only the IMMERSIVE and IMMERSIVE_STICKY flags, which drops the
     * layout-fullscreen and layout-stable flags used by the other variants.
     */
    public void showStatusBarNotStable(@ColorInt int colorId) {
        Window window = this.getWindow();
        // ---------------沉浸式状态栏---------------------//
        setStatusBarColor(this, colorId, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    // 隐藏状态栏
    public void hideStatusBar() {
        // Clears FORCE_NOT_FULLSCREEN so the status bar can be hidden, then hides it with sticky
        // immersive mode, so a swipe reveals it only briefly.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Hides the status bar without the stable or immersive flags, so insets may change and the bar
     * can come back on user interaction.
     */
    public void hideStatusBarNotStable() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Toggles only the FLAG_FULLSCREEN bit of the window attributes and leaves every other flag as
     * it is; true hides the status bar and false shows it.
     */
    public void StatusBarforEdit(boolean isopen){
        if (isopen) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }else{
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }

    /**
     * Hides both the status and navigation bars through the window flag and the visibility flags,
     * with sticky immersive mode.
     */
    public void hideStatusBarfullscreen() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Delegates to StatusBarUtil with that library's default alpha; the three-argument overload
     * below takes an explicit alpha from 0 to 255.
     */
    public void setStatusBarColor(Activity activity, int statusColor) {
        StatusBarUtil.setColor(activity, statusColor);
    }

    /**
     * set status bar color
     *
     * @param activity
     * @param color
     */
    public void setStatusBarColor(Activity activity,
                                  @ColorInt int color,
                                  @IntRange(from = 0, to = 255) int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    /**
     * Reuses a single LoadingDialog and creates it only when it is still null; canCancel controls
     * whether the user can dismiss it.
     */
    protected void showKPLoading(boolean canCancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(canCancel);
    }

    protected void showKPLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(false);
    }

    /**
     * Safe to call before any show, because a null dialog is skipped.
     */
    protected void hideKPLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Forward navigation: the new screen slides in from the right and the current one slides out
     * to the left.
     */
    public void intentTo(Intent intent) {
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Reverse of intentTo's animation, so closing looks like going back.
     */
    public void closeActivity() {
        finish();
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Finishes this screen, then starts the given intent through intentTo, and then sets the
     * back-style animation once more.
     */
    public void closeTo(Intent intent) {
        finish();
        this.intentTo(intent);
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }


    /**
     * Finishes with a vertical animation that pairs with intentFromBottom.
     */
    public void topCloseActivity() {
        finish();
        this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    public void intentFromBottom(Intent intent) {
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }


    /**
     * After the default back handling, closeActivity applies the left-to-right exit animation.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        closeActivity();
    }


    protected void setOnClickViews(final View... views) {
        for (final View view : views) {
            // throttleFirst lets the first click through and drops further clicks on the same view
            // for one second. Example: clicks at 0 ms, 400 ms and 1200 ms produce onViewClick at 0
            // ms and 1200 ms.
            compositeDisposable.add(RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onViewClick(view);
                        }
                    }));
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle the views passed to
     * setOnClickViews.
     */
    protected void onViewClick(View v) {
        return;
    }

    /**
     * Returns true when the network is connected.
     */
    protected boolean isNetworkAvailable() {
        // A new InterfaceManagement is created on each call and asked about this activity's
        // connectivity.
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        return mInterfaceManagement.isNetworkConnected(this);
    }


    /**
     * Left empty: the activity registers as the voice-call listener but takes no action on these
     * callbacks.
     */
    @Override
    public void onResumeMatisse(MatisseBaseActivity activity) {

    }

    @Override
    public void onStopMatisse(MatisseBaseActivity activity) {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Foreground state comes from AppUtil here, while onStop also uses this class's own
        // isAppOnForeground for isActive.
        boolean foreground = AppUtil.isAppOnForeground(this);
        if (foreground) {
            // Sticky, so subscribers that register later still receive the latest foreground
            // event.
            EventBus.getDefault().postSticky(new IMEvent(true));
        }
        // Persists the same foreground value for other components to read.
        PreferenceManager.newInstance(BooApplication.applicationContext).setBOO_isForeground(foreground);
    }

    @Override
    protected void onStop() {
        super.onStop();
        boolean foreground = AppUtil.isAppOnForeground(this);
        // The background event is posted only when the app is no longer in the foreground, so
        // switching between the app's own activities posts nothing.
        if (!foreground) {
            EventBus.getDefault().postSticky(new IMEvent(false));
        }
        PreferenceManager.newInstance(BooApplication.applicationContext).setBOO_isForeground(foreground);
        // Clearing this once the app has left the foreground lets the next onResume treat the app
        // as woken from the background.
        if (!isAppOnForeground()) {
            isActive = false;
        }
    }

    /**
     * 类似方法 onStop 的子类方法
     */
    public void onBaseStop() {
        // Runs the full onStop logic on demand: the IMEvent post, the foreground-flag write and
        // the isActive reset.
        onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposes every click subscription before the activity is torn down, so no click reaches
        // onViewClick afterward.
        if (compositeDisposable != null) compositeDisposable.clear();
        super.onDestroy();
    }


    /**
     * Length in milliseconds of the click-blocking window that startClick opens.
     */
    private final int CLICK_TIME = 200;

    /**
     * Sets the process-wide click flag and schedules message 0 to clear it 200 ms later;
     * isAppClick returns false until then.
     */
    public void startClick() {
        AppcationClass.isonclick = true;
        handler.sendEmptyMessageDelayed(0, CLICK_TIME);

    }

    /**
     * Returns true once no startClick window is open. The flag is static, so a window opened by
     * any activity or fragment blocks them all.
     */
    public boolean isAppClick() {
        return !AppcationClass.isonclick;
    }

    /**
     * Message 0 is the only message handled; it ends the click window.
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

    public void hideSaved() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, hides the status and navigation bars and lays the content out
            // full-screen under them; the window FULLSCREEN flag is set as well.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE         //布局位于状态栏下方
                            | View.SYSTEM_UI_FLAG_FULLSCREEN             //布局位于全屏之下
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //全屏状态下隐藏导航栏
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN      //常与FULLSCREEN一起
                            | 0x00001000);//沉浸粘性模式
            int FLAG_FULLSCREEN = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
        }
    }


    //判断颜色是否为浅色
    private boolean isLightColor(@ColorInt int color) {
        // Uses relative luminance from 0 to 1 with a threshold of 0.5. For example, white gives
        // 1.0 and returns true, while black gives 0.0 and returns false.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Returns true only when a running process whose name equals the app's package name has
     * IMPORTANCE_FOREGROUND.
     */
    public boolean isAppOnForeground() {

        boolean result = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // With no process list available, the app is treated as not in the foreground.
        if (appProcesses == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;
            }
        }
        return result;
    }
}
