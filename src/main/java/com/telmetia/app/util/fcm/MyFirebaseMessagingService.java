/*
 * Receives Firebase Cloud Messaging traffic; the delivery callbacks only log, and the visible work
 * happens in handleIntent, which reads the raw intent extras itself. Unless two preference flags
 * are both set, it walks every extra key: a badge key sets or clears the launcher badge count, and
 * a body key posts a system notification through NotificationUtils and plays a tone. Each key is
 * handled inside its own try block, so a failure on one key is logged and the loop moves on to the
 * next.
 */
package com.telmetia.app.util.fcm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.MySoundPool;
import com.telmetia.pubnubsdk.shortcutbadger.ShortcutBadger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Only logs the sender and whichever payloads are present; nothing is shown or stored here.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LOGUtils.LOGE("IM_From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LOGUtils.LOGE("IM_Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LOGUtils.LOGE("IM_Message notification payload: " + remoteMessage.getNotification());
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        LOGUtils.LOGE("IM_Short lived task is onDeletedMessages.");

    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        LOGUtils.LOGE("IM_Short lived task is onMessageSent.");
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        LOGUtils.LOGE("IM_Short lived task is onSendError.");
    }

    /**
     * Overrides the base dispatch without calling super.handleIntent, so every incoming intent is
     * processed by the code below.
     */
    @Override
    public void handleIntent(Intent intent) {
        LOGUtils.LOGE("MyFirebaseMessagingService ...... ");
        // When both the foreground flag and getBOO_isSuoPing are true, the intent is only logged
        // and no badge or notification is produced.
        if (PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isForeground()
                && PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isSuoPing()) {
            LOGUtils.LOGE("MyFirebaseMessagingService ...... true");
        } else {
            Set<String> keys = intent.getExtras().keySet();
            for (String key : keys) {
                try {
                    LOGUtils.LOGE("IM_MyFirebaseMessagingService handleIntent --------" + key + "------- value " +
                            " -------  " + intent.getExtras().get(key).toString());
                    if (key.equals("gcm.notification.badge")) {
                        String cnt = intent.getExtras().get(key).toString();
                        // Integer.valueOf throws NumberFormatException on non-numeric text; the
                        // catch below logs it and skips this key.
                        int unReadNum = Integer.valueOf(cnt);
                        // In the foreground the badge also counts the locally stored offline
                        // unread messages, e.g. a badge extra of 3 plus 2 offline unread gives 5.
                        if (PreferenceManager.newInstance(BooApplication.applicationContext).getBOO_isForeground()) {
                            unReadNum = Integer.valueOf(cnt) + ChatDBManager.getInstance(BooApplication.applicationContext).queryAllOfflineUnread();
                        }
                        // A total of zero or below removes the badge instead of showing a count.
                        if (unReadNum > 0) {
                            ShortcutBadger.applyCount(getApplication(), unReadNum);
                        } else {
                            ShortcutBadger.removeCount(getApplication());
                        }
                    }
                    if (key.equals("gcm.notification.body")) {
                        String message = intent.getExtras().get(key).toString();
                        NotificationUtils notificationUtils = new NotificationUtils(this);
                        notificationUtils.sendNotification(getResources().getString(R.string.app_name), message);
                        MySoundPool.playTone(BooApplication.applicationContext);
                    }
                } catch (Exception e) {
                    LOGUtils.LOGE("uniqbadgezzm Custom_FirebaseMessagingService" + e.getMessage());
                }
            }
        }
    }


    /**
     * Returns the class name of the top activity in the first task reported by getRunningTasks(1).
     */
    private String getCurrentActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
        return componentInfo.getClassName();
    }


}
