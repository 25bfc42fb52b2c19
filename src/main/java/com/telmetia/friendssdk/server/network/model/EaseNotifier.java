/*
 * Handles local new-message alerts: it caches the system notification, audio and vibrator
 * services, clears posted notifications and their stored counter, and plays a short vibration with
 * the default notification tone. reset() combines clearing the in-memory counters and the status
 * bar. cancelNotificaton() reads and rewrites a notification index kept in PreferenceManager, so
 * that stored value and the status bar are reset together. isProessRunning is a static process
 * lookup that needs no instance.
 */
package com.telmetia.friendssdk.server.network.model;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.HashSet;
import java.util.List;

/**
 * new message notifier class
 */
@SuppressWarnings("deprecation")
public class EaseNotifier
{
    private static final String TAG = "notify";

    /**
     * context
     */
    protected Context appContext;

    /**
     * Notification Manager
     */
    protected NotificationManager notificationManager = null;

    /**
     * fromUsers and notificationNum are cleared together by resetNotificationCount.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();

    protected int notificationNum = 0;
    protected AudioManager audioManager;
    protected String packageName;
    protected Vibrator vibrator;

    protected long lastNotifiyTime = 0;

    private MediaPlayer mMediaPlayer = null;

    /**
     * The context is stored as given and used later to look up the vibrator and the ringtone.
     */
    public EaseNotifier(Context context)
    {
        appContext = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;
        audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void reset()
    {
        // The in-memory counters are cleared first, then the posted notifications and the stored
        // index.
        resetNotificationCount();
        cancelNotificaton();
    }

    public void resetNotificationCount()
    {
        notificationNum = 0;
        fromUsers.clear();
    }

    /**
     * Cancels every id from 10000 up to, but not including, the stored index; for example, 10003
     * cancels 10000, 10001 and 10002, and any value of 10000 or less cancels only 10000. It then
     * stores 10000 back so the index starts over. After that it cancels the fixed ids and calls
     * cancelAll, logging and swallowing any exception from those calls.
     */
    public void cancelNotificaton()
    {
        LOGUtils.LOGE("清空通知栏通知");
        if (notificationManager != null)
        {
            int code = PreferenceManager.getInstance().getMyGcmNewsIndex();
            String my_phone_Identifier = PreferenceManager.getInstance().getMyIdentifier();
            LOGUtils.LOGE("设备号 ："+my_phone_Identifier);
            if (code > 10000)
            {
                for (int i = 10000; i < code; i++)
                {
                    notificationManager.cancel(i);
                }
            } else
            {
                notificationManager.cancel(10000);
            }
            PreferenceManager.getInstance().setMyGcmNewsIndex(10000);
            try{
                notificationManager.cancel(9000);
                notificationManager.cancel(9020);
                notificationManager.cancel(9010);
                notificationManager.cancelAll();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Compares each running process name for an exact, case-sensitive match. It keeps scanning
     * after a hit and returns false when no name matches.
     */
    public static boolean isProessRunning(Context context, String proessName) {

        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
                LOGUtils.LOGE("Proess isRunning  ====== "+isRunning + "   processName = "+info.processName);
            }
        }
        LOGUtils.LOGE("Proess isRunning  ====== end ");
        return isRunning;
    }

    /**
     * Vibrates and plays the default notification tone; on Samsung devices
     * the tone is stopped after three seconds.
     */
    Ringtone ringtone= null;
    /**
     * The pattern {0,180,80,120} starts at once, vibrates for 180 ms, pauses for 80 ms, then
     * vibrates for 120 ms; -1 means it plays once. The ringtone is looked up only the first time
     * and cached in the field. If no ringtone is found, the method logs and returns after the
     * vibration has already started.
     */
    public void viberateAndPlayTone2(){
        Vibrator vibrator = (Vibrator) appContext.getSystemService(
                Context.VIBRATOR_SERVICE);
        long pattern[]={0,180,80,120};
        vibrator.vibrate(pattern,-1);
        if(ringtone==null){
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
            if(ringtone == null){
                LOGUtils.LOGE("cant find ringtone at:" + notificationUri.getPath());
                return;
            }
        }
        // Skips playback while the cached tone is still sounding, so overlapping calls do not
        // restart it.
        if(!ringtone.isPlaying()){
            String vendor = Build.MANUFACTURER;
            ringtone.play();
            // The manufacturer match lowercases the name first, so it is case-insensitive, and
            // each play on a matching device starts a new timer thread.
            if(
                    vendor!=null
                            && vendor.toLowerCase().contains("samsung")){
                Thread ctlThread = new Thread(){
                    public void run(){
                        try {
                            Thread.sleep(3000);
                            if(ringtone.isPlaying()){
                                ringtone.stop();
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                ctlThread.start();
            }
        }
    }


    private String msg_eng = "BOO!" + "\uD83D" + "\uDC7B"+" %username% sent you a new message.";//英文版
}
