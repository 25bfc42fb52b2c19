/*
 * Holds process-wide setup and shared state. onCreate publishes static handles to the application
 * and syncs the friends database version with a file on external storage. It then initializes
 * preferences, emoji, AccountKit and a looping video player creator, and branches on the process
 * name. The main process also sets up Fresco, ObjectBox, statistics, Branch and foreground
 * tracking, while other processes only start screen-state monitoring. Screen on, off and unlock
 * broadcasts drive a preference flag through ScreenStateListener, and foreground changes update
 * isInbackground, statistics and EventBus events.
 */
package com.telmetia.app;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.telmetia.MyObjectBox;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.app.statistics.Statistics;
import com.telmetia.app.util.PermissionBaseUtil;
import com.telmetia.common.ForeBackEvent;
import com.telmetia.common.Foreback;
import com.telmetia.common.IMEvent;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.history.ChatHistoryUtil;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.friendssdk.database.DbOpenHelper;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.telmetia.friendssdk.server.network.model.DbVersion;
import com.facebook.accountkit.AccountKit;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.limpoxe.support.servicemanager.ServiceManager;
import com.telmetia.app.aidl.AIDLManager;
import com.orhanobut.logger.Logger;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import im.ene.toro.exoplayer.Config;
import im.ene.toro.exoplayer.ExoCreator;
import im.ene.toro.exoplayer.MediaSourceBuilder;
import im.ene.toro.exoplayer.ToroExo;

import io.branch.referral.Branch;
import io.objectbox.BoxStore;
import io.objectbox.DebugFlags;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BooApplication extends Application implements Foreback.Listener {

    private final static String TAG = "Application";

    public final static float ThumbnailHeightsend = 400;
    public final static float ThumbnailWidthsend = 400;
    public final static float ThumbnailHeight = 180;
    public final static float ThumbnailWidth = 180;

    private static BooApplication instance;
    public static BooApplication sApp;
    public static Context applicationContext;
    /**
     * Written by the foreground and background callbacks; volatile so other threads see the latest
     * value.
     */
    public static volatile boolean isInbackground = false;

    private Config config;
    /**
     * Static so getToroExoCreator hands the same creator to every caller.
     */
    private static ExoCreator toroExo;

    private ScreenStateListener mScreenStateListener;
    private ScreenBroadcastReceiver mScreenReceiver;
    private BoxStore mBoxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before dbFriendsUpdalod, which reads instance.
        sApp = this;
        applicationContext = getApplicationContext();
        instance = this;
        dbFriendsUpdalod();
        // getProcessName returns null when the process is not found, and then neither branch below
        // runs.
        int pid = android.os.Process.myPid();
        String processAppName = getProcessName(this, pid);
        Log.e(TAG, "Application create 进程名称" + processAppName);
        PreferenceManager.init(this);
        // The EmojiTextViews of the anonymous screens draw through the installed provider.
        EmojiManager.install(new IosEmojiProvider());
        if (!AccountKit.isInitialized()) {
            AccountKit.initialize(getApplicationContext());
        }
        // Players built from this creator loop their media source.
        config = new Config.Builder().setMediaSourceBuilder(MediaSourceBuilder.LOOPING).build();
        toroExo = ToroExo.with(this).getCreator(config);
        if (processAppName != null) {
            // Only the process named exactly after the package runs the full setup in initview.
            boolean defaultProcess = processAppName.equals("com.telmetia.chat");
            if (defaultProcess) {
                // Any failure to stop the ":booc" process is ignored so startup continues.
                try {
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.killBackgroundProcesses("com.telmetia.chat:booc");
                } catch (Exception e) {

                }
                initview();
            }else {
                //其他进程
                start();
            }
        }


        // RxJava errors that cannot reach a subscriber come here and are only logged, instead of
        // going to the default handler that crashes the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Logger.d("Rxjava 发生异常");
            }
        });

        Log.e(TAG, "Application create 耗时");
        ServiceManager.init(BooApplication.this);
        AIDLManager.register();
    }

    /**
     * Static so the foreground callback can call it too; it relies on instance having been set in
     * onCreate.
     */
    public static void dbFriendsUpdalod() {
        // Without write access to external storage, the version file is neither read nor written.
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String filePath = BoomojiFileManager.newInstance(instance).getFriendsDbPath();
            String fileName = "dbv.txt";
            if (DbFileUploadUtil.isFileExists(filePath + fileName)) {
                DbVersion version = DbFileUploadUtil.getVersion(filePath + fileName);
                if (version != null) {
                    // If the file holds 5 and DATABASE_VERSION is 3, the static becomes 5; if the
                    // file holds 2 and the constant is 3, the file is rewritten with 3. A null
                    // version changes nothing.
                    if (version.getVersion() >= DbOpenHelper.DATABASE_VERSION) {
                        DbOpenHelper.DATABASE_VERSION = version.getVersion();
                    } else {
                        DbFileUploadUtil.saveDbVersion(DbOpenHelper.DATABASE_VERSION, filePath, fileName);
                    }
                }
            } else {
                DbFileUploadUtil.saveDbVersion(DbOpenHelper.DATABASE_VERSION, filePath, fileName);
            }

        }
    }

    public static ExoCreator getToroExoCreator() {
        return toroExo;
    }

    /**
     * Runs only in the main process, from onCreate.
     */
    private void initview() {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(getExternalFilesDir(null))
                .setBaseDirectoryName("image_cache")
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(this, config);
        sApp = this;
        applicationContext = getApplicationContext();
        instance = this;

        // Created before start(), because registerListener registers this receiver.
        mScreenReceiver = new ScreenBroadcastReceiver();
        start();

        // Query logging and the object browser on port 8081 are enabled only for debuggable
        // builds.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        mBoxStore = MyObjectBox.builder().androidContext(this)
                .debugFlags(debuggable ? DebugFlags.LOG_QUERIES | DebugFlags.LOG_QUERY_PARAMETERS : 0)
                .maxReaders(300).build();
        if (debuggable) {
            mBoxStore.startObjectBrowser(8081);
        }

        /****Statistics BEGIN               ****/
        Statistics.instance().init(this, mBoxStore);
        /****Statistics END                    ****/


        /****branch BEGIN               ****/
        Branch.getAutoInstance(this);
        /****branch END               ****/

        Foreback.init(this);
        // Registering this application makes Foreback call onApplicationEnterForeground and
        // onApplicationEnterBackground.
        Foreback.registerListener(this);

        setCustomDatabaseFiles(this);

    }

    /**
     * Signs in to IM automatically, starts ChatMsgService and asks ChatHistoryUtil for presence
     * and history state.
     */
    public void startAppIm() {
        FriendsSdkHelper.getInstance(this).imLoginAuto(true);
        startService(new Intent(this, ChatMsgService.class));
        ChatHistoryUtil historyUtil = new ChatHistoryUtil();
        historyUtil.setPresenceState();
        historyUtil.getHistoryStateList();
    }

    public static BooApplication getInstance() {
        return instance;
    }

    /****objectbox BEGIN               ****/
    public BoxStore getBoxStore() {
        return mBoxStore;
    }

    /****objectbox END               ****/

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loadable before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // Removes the screen receiver that begin registered.
        unregisterListener();
        super.onTerminate();
    }

    private void start() {
        // Screen on and unlock set the preference flag to true; screen off sets it to false.
        ScreenStateListener mScreenListener = new ScreenStateListener() {
            @Override
            public void onUserPresent() {
                Log.e("BooApplication", "suoping onUserPresent");
                PreferenceManager.newInstance(applicationContext).setBOO_isSuoPing(true);
            }

            @Override
            public void onScreenOn() {
                Log.e("BooApplication", "suoping onScreenOn");
                PreferenceManager.newInstance(applicationContext).setBOO_isSuoPing(true);
            }

            @Override
            public void onScreenOff() {
                Log.e("BooApplication", "suoping onScreenOff");
                PreferenceManager.newInstance(applicationContext).setBOO_isSuoPing(false);
            }
        };
        // begin stores the listener, registers mScreenReceiver and reports the current screen
        // state.
        begin(mScreenListener);
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
        dbFriendsUpdalod();//前台通过查询版本 来更新
        isInbackground = false;
        Statistics.instance().doEnterForeground();
        // The IM state is posted sticky so subscribers that register later still get the latest
        // value; ForeBackEvent reaches only current subscribers.
        EventBus.getDefault().postSticky(new IMEvent(true));
        EventBus.getDefault().post(new ForeBackEvent(true));
        Log.e("wop", "onApplicationEnterForeground app进入前台回调 ");

    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
        // Set before the events are posted, so subscribers reading isInbackground see the new
        // value.
        isInbackground = true;
        Statistics.instance().doEnterBackground();
        Log.e("wop", "onApplicationEnterBackground app进入后台回调 ");
        // Same sticky and non-sticky pairing as on entering the foreground, this time with false.
        EventBus.getDefault().postSticky(new IMEvent(false));

        EventBus.getDefault().post(new ForeBackEvent(false));

    }

    /**
     * 屏幕状态监听接口
     */
    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }

    /**
     * 监听对象
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than the three registered ones are ignored.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                // begin sets mScreenStateListener before the receiver is registered, so it is
                // non-null here.
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                mScreenStateListener.onUserPresent();
            }
        }
    }

    /**
     * 开始监听，注册广播
     */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        registerListener();
        // Broadcasts only report changes, so the current state is pushed to the listener once
        // right away.
        getScreenState();
    }

    /**
     * 获取屏幕状态
     */
    private void getScreenState() {
        // Uses applicationContext, so onCreate must have set it before begin runs.
        PowerManager manager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        if (manager.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 停止监听，注销广播
     */
    public void unregisterListener() {
        applicationContext.unregisterReceiver(mScreenReceiver);
    }

    /**
     * 注册广播
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        applicationContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * Looks up this pid among the running app processes and returns null if the system gives no
     * list or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static void setCustomDatabaseFiles(Context appContext) {
    }
}
