package com.telmetia.app.util.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static boolean registered(String booid) {
        JSONArray devices = ((JSONObject) StubServer.state("ImService")).getJSONArray("devices");
        for (Object one : devices) {
            JSONObject device = (JSONObject) one;
            if (booid.equals(device.getString("booid"))
                    && FirebaseInstanceId.getInstance().getToken().equals(device.getString("token"))) {
                return true;
            }
        }
        return false;
    }

    /** The token reaches the IM service; a push to the app in the background notifies and badges. */
    @Test
    public void pushedMessageNotifiesOpensTheLauncherAndSetsTheBadge() {
        String name = ServerAccounts.newName("PUSH");
        String booid = ServerAccounts.signUp(name, "secret1").getString("booid");
        ServerAccounts.signIn(name, "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent unity = shadowOf(splash).getNextStartedActivity();
        assertEquals(BooUnityActivity.class.getName(), unity.getComponent().getClassName());
        // What BooUnityActivity does first; its face tracker's native library does not load here.
        BooApplication.getInstance().startAppIm();
        assertTrue(StubServer.await(() -> registered(booid)));
        // A token refresh sends it again (the stand-in runs one per start of the service).
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "1234567890")
                .putExtra("gcm.notification.body", "PUSHER: hello there")
                .putExtra("gcm.notification.badge", "3");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("PUSHER: hello there", shadowOf(shown).getContentText());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
        Intent badge = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent;
            }
        }
        assertEquals(3, badge.getIntExtra("badge_count", 0));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }
}
