/*
 * Returns whether the user currently allows this app's notifications, as reported by
 * NotificationManagerCompat.
 */
package com.telmetia.app.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotifiUtil {


    public static boolean isNotifiEnable(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

}
