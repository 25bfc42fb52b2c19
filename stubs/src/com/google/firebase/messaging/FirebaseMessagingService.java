// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (push service: plain stand-in): no push reaches this machine; an intent started at this Service is handled as FCM delivers one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Dispatches on FCM's "message_type" extra; a plain message goes to onMessageReceived. */
    public void handleIntent(Intent intent) {
        String type = intent.getStringExtra("message_type");
        String messageId = intent.getStringExtra("google.message_id");
        if ("deleted_messages".equals(type)) {
            onDeletedMessages();
        } else if ("send_event".equals(type)) {
            onMessageSent(messageId);
        } else if ("send_error".equals(type)) {
            onSendError(messageId, new Exception(intent.getStringExtra("error")));
        } else {
            Bundle extras = intent.getExtras();
            // A missing or unknown type counts as a message here; the library ignores unknown
            // types.
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
