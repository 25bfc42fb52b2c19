/*
 * Static helpers for mini-site features: building robot player records, wrapping replies in result
 * or error maps, opening another app or its store page, vibrating, and watching system settings.
 * The only shared state is the settings observer, which is kept between the start and stop
 * listener calls. Because of this, stop has an effect only after start has run.
 */
package com.telmetia.discover.MiniSiteUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.AppUtil;
import com.telmetia.discover.minisite.model.RobotInforModel;
import com.telmetia.game.model.PlayerModel;
import com.telmetia.game.utils.RobotHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MiniSiteUtil {

    /**
     * Set by startVoidChaChangeListener and used by stopVoidChaChangeListener to unregister that
     * same instance.
     */
    private static SettingsContentObserver mSettingsContentObserver;

    /**
     * Builds robotCount entries, each taken from a fresh robot model. A count of zero or less
     * gives an empty list.
     */
    public static List<RobotInforModel> getRobots(int robotCount) {
        List<RobotInforModel> robotsList=new ArrayList<>();

        for(int i=0;i<robotCount;i++)
        {
            PlayerModel model= RobotHelper.getRobotModel();
            RobotInforModel robotInforModel=new RobotInforModel();
            robotInforModel.setName(model.getNickName());
            robotInforModel.setAvatar(model.getAvatarUrl());

            // Gender text is mapped to a code string: male becomes 1, female becomes 2, and
            // anything else becomes 0.
            if(model.getGender().equals("male")){
                robotInforModel.setGender("1");
            }else if(model.getGender().equals("female")){
                robotInforModel.setGender("2");
            }else{
                robotInforModel.setGender("0");
            }

            robotsList.add(robotInforModel);
        }

        return robotsList;
    }




    /**
     * Wraps one key/value pair under a single res entry. For example, key a and value b give
     * {res={a=b}}.
     */
    public static Map<String, Object> setHandleInfo(String key, String value) {
        Map<String, Object> map = new TreeMap<>();
        Map<String, String> sub = new HashMap<>();
        sub.put(key, value);
        map.put("res", sub);

        return map;

    }

    /**
     * The error counterpart: the value sits under a single err key, e.g. x gives {err=x}.
     */
    public static Map<String,Object> setHandleInfoErr(String value) {
        Map<String,Object> map =new HashMap<>();
        map.put("err",value);
        return map;
    }


    /**
     * Launches the given package if it is installed; otherwise it opens that package's page in the
     * Google Play store app.
     */
    public static void judgeExistApp(Activity activity, String sourceName, String appPackage) {

        boolean hasInstalled = AppUtil.isAvilible(BooApplication.getInstance(), appPackage);

        if (hasInstalled) {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Ends the package's background processes before launching. This needs the
            // kill-background-processes permission and does not touch processes in the foreground.
            activityManager.killBackgroundProcesses(appPackage);
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appPackage);
            // A package with no launcher activity yields no intent, and then nothing is started.
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            //到google play下载
            launchAppDetail(activity, appPackage, "com.android.vending");
        }
    }



    /**
     * Opens the store details page for appPkg. An empty package name returns at once, and any
     * failure to start the activity is only printed.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When marketPkg is given, only that store app may handle the link; otherwise the
            // system chooses among all handlers.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // Required when context is not an Activity, because starting an activity from any
            // other context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Vibrates once for the given number of milliseconds.
     */
    public static void vibrate(Context context,long millisecond) {
        Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate (millisecond);
    }


    public static class SettingsContentObserver extends ContentObserver {
        Context context;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context=c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // On any change under the observed URI, this reads and prints the current music stream
            // volume; nothing else responds.
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            System.out.println("currVolume:" + currVolume);
        }
    }



    public static void startVoidChaChangeListener(Context context) {
        // new Handler() uses the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. Change callbacks arrive on that thread.
        mSettingsContentObserver = new SettingsContentObserver( context,new Handler());
        // Registered with notifyForDescendants set to true, so a change to any entry under system
        // settings, volume included, triggers onChange.
        BooApplication.getInstance().getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);
    }

    public static void stopVoidChaChangeListener(Context context) {
        // Does nothing if start was never called.
        if(mSettingsContentObserver!=null) {

            context.getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }
    }




}
