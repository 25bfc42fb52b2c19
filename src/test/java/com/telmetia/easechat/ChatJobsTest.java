package com.telmetia.easechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.ImPeer;
import com.telmetia.pubnubsdk.type.BooMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * One-to-one chat against the stand-in server: A is the app, signed in; B acts through the server
 * alone (publishing on PubNub as the app does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class ChatJobsTest {

    private JSONObject a;
    private JSONObject b;
    private String bName;
    private ActivityController<HomeActivity> homeScreen;

    /**
     * Lets the screens' click guards (reset a moment after each click) and IM end as the app
     * leaves them, so no later test starts with a guard held or a subscription of this one.
     */
    @After
    public void tearDown() {
        later(1000);
        IMGenericFramework.getInstance().disconnect();
    }

    /** Signs up A and B, friends of each other on the server, and signs the app in as A. */
    private void signedIn() {
        String aName = ServerAccounts.newName("ann");
        bName = ServerAccounts.newName("bob");
        b = ServerAccounts.signUp(bName, "secret1");
        ServerAccounts.signUp(aName, "secret1");
        a = ServerAccounts.signIn(aName, "secret1");
        JSONObject toB = new JSONObject();
        toB.put("otherusername", bName);
        assertEquals(200, ServerPeer.post(a.getString("access_token"), "relationship/follow", toB));
        JSONObject toA = new JSONObject();
        toA.put("otherusername", aName);
        assertEquals(200, ServerPeer.post(b.getString("access_token"), "relationship/follow", toA));
    }

    /**
     * The app from its launcher on Wi-Fi: the splash, the Unity host (which starts IM and the chat
     * service, started here as the system would) and the home it opens, subscribed on PubNub.
     */
    private HomeActivity start() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity unity = next(splash);
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ChatMsgService.class.getName()));
        Robolectric.buildService(ChatMsgService.class, service).create().startCommand(0, 1);
        homeScreen = Robolectric.buildActivity(HomeActivity.class, shadowOf(unity).getNextStartedActivity()).setup();
        HomeActivity home = homeScreen.get();
        String channel = "\"user-private-channel." + a.getString("booid") + "\"";
        assertTrue(StubServer.await(() -> StubServer.state("PubNubService").toString().contains(channel)
                && BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(b.getString("booid")) != null));
        return home;
    }

    private static <T extends Activity> T next(Activity from) {
        return Robolectric.<T>buildActivity(nextType(from), shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The screen that a click on this one opened; it goes back with pause, stop and destroy. */
    private static <T extends Activity> ActivityController<T> open(Activity from) {
        return Robolectric.<T>buildActivity(nextType(from), shadowOf(from).getNextStartedActivity()).setup();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> nextType(Activity from) {
        try {
            return (Class<T>) Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private BooMessage fromB(int type) {
        return ImPeer.message(b.getString("booid"), a.getString("booid"), type, "b" + System.nanoTime());
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int scrolledTo;

    /**
     * The chat list row named so among the rows laid out; else the list moves on by one row for the
     * next look (the list's header and the mini-site rows may fill the screen).
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.item_name);
            if (name != null && name.getText().toString().equals(text)) {
                return row;
            }
        }
        int count = list.getAdapter().getItemCount();
        if (count > 0) {
            list.scrollToPosition(scrolledTo++ % count);
        }
        return null;
    }

    /** The room with B, opened from the chat list row that B's first message adds. */
    private Activity roomWithB() {
        HomeActivity home = start();
        BooMessage text = fromB(3);
        text.getBoo_message_chat().setContent("hi A");
        ImPeer.publish(text, b.getString("access_token"));
        RecyclerView list = recycler(home.findViewById(R.id.chatConversationFragment).findViewById(R.id.recyclerview));
        assertTrue(StubServer.await(() -> row(list, bName) != null));
        row(list, bName).performClick();
        return next(home);
    }

    /** The messages of a type that A published on B's channel, as the server holds them. */
    private com.alibaba.fastjson.JSONArray sentToB(int type) {
        com.alibaba.fastjson.JSONArray sent = new com.alibaba.fastjson.JSONArray();
        for (Object o : ((JSONObject) StubServer.state("PubNubService")).getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("channel").equals("user-private-channel." + b.getString("booid"))
                    && m.get("message") instanceof JSONObject && a.getString("booid").equals(m.getJSONObject("message").getString("msgFId"))
                    && m.getJSONObject("message").getIntValue("msgT") == type) {
                sent.add(m.getJSONObject("message"));
            }
        }
        return sent;
    }

    private static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void textReachesBsChannelAndShowsInTheRoomAsSent() {
        signedIn();
        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();

        later(1000);
        ((TextView) room.findViewById(R.id.input_text)).setText("hello B");
        room.findViewById(R.id.send_btn).performClick();
        assertTrue(StubServer.await(() -> sentToB(3).size() == 1));
        JSONObject sent = sentToB(3).getJSONObject(0);
        assertEquals("hello B", sent.getJSONObject("msgCh").getString("c"));
        assertTrue(StubServer.await(() -> AppSession.shown(screen, "hello B") != null));

        TextView shown = AppSession.shown(screen, "hello B");
        assertTrue(StubServer.await(() -> ChatDBManager.getInstance(BooApplication.applicationContext)
                .getChatAboutMsgId(sent.getString("id")).getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()));
    }

    @Test
    public void messageFromBAddsAConversationWithItsUnreadCountThatReadingClears() {
        signedIn();
        HomeActivity home = start();
        BooMessage text = fromB(3);
        text.getBoo_message_chat().setContent("hello from B");
        ImPeer.publish(text, b.getString("access_token"));

        RecyclerView list = recycler(home.findViewById(R.id.chatConversationFragment).findViewById(R.id.recyclerview));
        assertTrue(StubServer.await(() -> row(list, bName) != null));
        View row = row(list, bName);
        assertEquals("hello from B", ((TextView) row.findViewById(R.id.item_msg_content)).getText().toString());
        TextView unread = row.findViewById(R.id.unread_tv);
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        row.performClick();
        homeScreen.pause();
        ActivityController<Activity> room = open(home);
        assertEquals(ChatRoomActivity.class, room.get().getClass());
        room.pause().stop().destroy();
        homeScreen.resume();
        assertTrue(StubServer.await(() -> row(list, bName) != null
                && row(list, bName).findViewById(R.id.unread_tv).getVisibility() == View.GONE));
    }

    @Test
    public void messagesSentWhileTheAppWasAwayArriveAsOfflineHistoryAtStartAndShowInTheRoom() {
        signedIn();
        BooMessage first = fromB(3);
        first.getBoo_message_chat().setContent("while you were away");
        ImPeer.publish(first, b.getString("access_token"));
        BooMessage second = fromB(3);
        second.getBoo_message_chat().setContent("still away?");
        ImPeer.publish(second, b.getString("access_token"));
        assertEquals(2, keptFromB(false));

        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();
        assertTrue(StubServer.await(() -> AppSession.shown(screen, "while you were away") != null
                && AppSession.shown(screen, "still away?") != null && AppSession.shown(screen, "hi A") != null));
        assertEquals(2, keptFromB(true));
    }

    /** How many of B's texts saying "away" the IM service keeps for A, fetched or not yet. */
    private int keptFromB(boolean fetched) {
        int count = 0;
        for (Object o : ((JSONObject) StubServer.state("ImService")).getJSONArray("kept")) {
            JSONObject kept = (JSONObject) o;
            if (kept.getString("booid").equals(a.getString("booid")) && kept.getBooleanValue("fetched") == fetched
                    && kept.getString("message").contains("away")) {
                count++;
            }
        }
        return count;
    }
}
