// Stand-in for play-services-cast's CastRemoteDisplayLocalService (cast device service: plain stand-in): a Service that holds its notification settings and presentation display and logs what it is told; nothing is cast.
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

public abstract class CastRemoteDisplayLocalService extends Service {
    private static final String TAG = "CastRemoteDisplayLocalService";

    private NotificationSettings notificationSettings;
    private Display presentationDisplay;

    /** Settings of the notification shown while casting. */
    public static final class NotificationSettings {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always gives null here, whereas the library's service returns its own local
        // binder.
        return null;
    }

    /** Applies new notification settings to the service. */
    public static void access$10100(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }

    /** Sets the display the service presents on; null once the remote display has stopped. */
    public static void access$11000(CastRemoteDisplayLocalService service, Display display) {
        service.presentationDisplay = display;
    }

    /** Logs a message of the service. */
    public void zzdn(String message) {
        Log.d(TAG, message);
    }
}
