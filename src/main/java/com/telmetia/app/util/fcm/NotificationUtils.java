/*
 * Builds and posts notifications that open SplashActivity when tapped, using the channel-based
 * Notification.Builder on Android O and later and NotificationCompat.Builder below it.
 * sendNotification and sendCallNotification share one flow: read the stored counter from
 * PreferenceManager, use it both as the notification id and as the PendingIntent request code,
 * post, then store the counter plus one. Because each post gets a new id, earlier notifications
 * stay visible instead of being replaced. The NotificationManager is looked up lazily and cached
 * per instance.
 */
package com.telmetia.app.util.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.telmetia.app.SplashActivity;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;

public class NotificationUtils extends ContextWrapper {

    /**
     * Filled in on first use by getManager and reused afterwards.
     */
    private NotificationManager manager;
    /**
     * Channel id given to both NotificationChannel and the O builder; the two must match for posts
     * to land on this channel.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    public NotificationUtils(Context base) {
        super(base);
    }

    // 添加渠道，Android 8.0以上才有
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Runs before every post on O and later; registering an existing channel id again does not
        // create a second channel.
        NotificationChannel channel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        getManager().createNotificationChannel(channel);
    }

    // 管理通知
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Requires API 26; roomid and booid are put on the launch intent that SplashActivity receives
     * on tap.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, String roomid, String booid) {

        Intent theIntent = new Intent(NotificationUtils.this, SplashActivity.class);
        theIntent.putExtra("roomid", roomid);
        theIntent.putExtra("booid", booid);
        theIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed to start an activity from a non-activity context such as this
        // service; with the launcher category, RESET_TASK_IF_NEEDED brings an existing task
        // forward like a launcher tap.
        theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // The request code is the current counter, and FLAG_UPDATE_CURRENT replaces the extras of
        // a matching pending intent, so distinct codes let each notification keep its own roomid
        // and booid.
        PendingIntent contentIndent = PendingIntent.getActivity(this, PreferenceManager.getInstance().getMyGcmNewsIndex(), theIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker("")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notify))
                .setSmallIcon(R.drawable.notify)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIndent)
                .setAutoCancel(true);
    }

    /**
     * Pre-O builder with the same content and tap intent; this NotificationCompat.Builder
     * constructor takes no channel id.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, String roomid, String booid) {

        Intent theIntent = new Intent(NotificationUtils.this, SplashActivity.class);
        theIntent.putExtra("roomid", roomid);
        theIntent.putExtra("booid", booid);
        theIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        theIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent contentIndent = PendingIntent.getActivity(this, PreferenceManager.getInstance().getMyGcmNewsIndex(), theIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(getApplicationContext())
                                                 .setContentTitle(title)
                                                 .setContentText(content)
                                                 .setTicker("")
                                                 .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notify))
                                                 .setSmallIcon(R.drawable.notify)
                                                 .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIndent)
                .setAutoCancel(true);
    }

    public void sendNotification(String title, String content) {
        // For example, if the counter holds 7, this post uses notification id 7 and request code
        // 7, and 8 is stored for the next post.
        int status_code = PreferenceManager.getInstance().getMyGcmNewsIndex();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content, "", "").build();
            getManager().notify(status_code, notification);
        } else {//android api 25
            // Below O no channel is created, and the compat builder posts without one.
            Notification notification = getNotification_25(title, content, "", "").build();
            getManager().notify(status_code, notification);
        }
        PreferenceManager.getInstance().setMyGcmNewsIndex(status_code + 1);
    }

    /**
     * Same flow as sendNotification, but the caller's roomid and booid reach the tap intent
     * instead of empty strings.
     */
    public void sendCallNotification(String title, String content, String roomid, String booid) {
        int status_code = PreferenceManager.getInstance().getMyGcmNewsIndex();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content, roomid, booid).build();
            getManager().notify(status_code, notification);
        } else {//android api 25
            Notification notification = getNotification_25(title, content, roomid, booid).build();
            getManager().notify(status_code, notification);
        }

        PreferenceManager.getInstance().setMyGcmNewsIndex(status_code + 1);
    }
}
