/*
 * Robolectric tests that drive the mini-site settings screen and a mini-site chat room against
 * StubServer. They check that mute and block choices reach the server's held state and come back
 * after the local database flags are cleared. Each test signs up and in through signedIn, which
 * also fakes a connected Wi-Fi network and runs the splash screen. It then seeds the ChatDBManager
 * records the screens read and acts through view clicks and dialog buttons. Results arrive
 * asynchronously, so every check polls with StubServer.await.
 */
package com.telmetia.easechat.minisites;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.BooApplication;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.easechat.objectbox.MinisitesUser;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The shadow classes named in Config are installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class MiniSiteJobTest {

    /** Signs a new user up and in and starts the app on Wi-Fi; the sign-in answer. */
    private static JSONObject signedIn(String prefix) {
        String name = ServerAccounts.newName(prefix);
        ServerAccounts.signUp(name, "secret123");
        JSONObject me = ServerAccounts.signIn(name, "secret123");
        // A connected Wi-Fi NetworkInfo is made the active network, so connectivity checks see the
        // device online. mTypeName is written by reflection so the type name reads WIFI as well as
        // the type constant.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Tap locks an earlier test's screens left set (their release went with that test's looper).
        AppcationClass.isonclick = false;
        // Butterknife's debouncer keeps a static enabled flag that an earlier test's click may
        // have left false; without this reset the first performClick below could be swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The splash screen runs only after sign-in and the network are in place, so it starts
        // with both already set.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return me;
    }

    // Passes the mini id in the MINI_ID extra and takes the settings screen through create, start
    // and resume.
    private static MiniSiteSettingActivity open(String miniId) {
        Intent intent = new Intent().putExtra(MiniSiteSettingActivity.MINI_ID, miniId);
        return Robolectric.buildActivity(MiniSiteSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aMiniSiteMutedAndBlockedComesBackSoFromTheServerWhenReopened() {
        JSONObject me = signedIn("MS");
        // The mini site as the app keeps it once one of its messages came in.
        MinisitesInfo site = new MinisitesInfo();
        site.setMiniId("ms42");
        site.setName("Quiz night");
        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(site);

        MiniSiteSettingActivity settings = open("ms42");
        SwitchButton mute = settings.findViewById(R.id.mute_switch_button);
        SwitchButton block = settings.findViewById(R.id.block_switch_button);
        // Waits until the screen's state request for ms42 is in the server log, so the toggles
        // below happen after that request has gone out.
        StubServer.await(() -> StubServer.log().contains("/api/minisite/ms42/state"));
        settings.findViewById(R.id.rl_notification).performClick();
        assertTrue(StubServer.await(mute::isChecked));
        settings.findViewById(R.id.rl_block).performClick();
        // Blocking, unlike muting, raises a confirmation dialog; btn_01 of the newest dialog
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_01).performClick();
        assertTrue(StubServer.await(block::isChecked));
        // The stub's MiniService state keeps muted and blocked lists keyed by the user's booid,
        // and both must now contain ms42.
        JSONObject held = (JSONObject) StubServer.state("MiniService");
        assertTrue(held.getJSONObject("muted").getJSONArray(me.getString("booid")).contains("ms42"));
        assertTrue(held.getJSONObject("blocked").getJSONArray(me.getString("booid")).contains("ms42"));
        settings.finish();

        // With the local flags gone, reopening reads both states back from the server.
        site = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisitesInfo("ms42");
        // With both local flags false, a checked switch on reopening can only come from the
        // server's answer.
        site.setMute(false);
        site.setBlock(false);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisitesInfo(site);
        MiniSiteSettingActivity again = open("ms42");
        assertTrue(StubServer.await(() -> ((SwitchButton) again.findViewById(R.id.mute_switch_button)).isChecked()
                && ((SwitchButton) again.findViewById(R.id.block_switch_button)).isChecked()));
    }

    @Test
    public void aMiniChatRoomBlockedFromItsMenuIsHeldAndComesBackSoWhenReopened() {
        // The other party is only signed up, so the account signedIn logs in is the one the app
        // runs as.
        JSONObject other = ServerAccounts.signUp(ServerAccounts.newName("MO"), "secret123");
        JSONObject me = signedIn("MR");
        // The mini site and the chat's two sides as the app keeps them once the room's first message came in.
        MinisitesInfo site = new MinisitesInfo();
        site.setMiniId("ms43");
        site.setName("Film quiz");
        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisitesInfo(site);
        // The room id joins mc_, the mini id and the signed-in user's booid, for example mc_ms43_
        // followed by that booid.
        String roomId = "mc_ms43_" + me.getString("booid");
        MinisitesUser pair = new MinisitesUser();
        pair.setMini_id("ms43");
        pair.setRoom_id(roomId);
        pair.setFrom_id(me.getString("booid"));
        pair.setFrom_name(me.getString("username"));
        pair.setTo_id(other.getString("booid"));
        pair.setTo_name(other.getString("username"));
        ChatDBManager.getInstance(BooApplication.applicationContext).insertMinisiteUser(pair);
        Intent room = new Intent().putExtra("room_id", roomId).putExtra("boo_id", other.getString("booid"));

        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, room).setup().visible().get();
        // Lets posted main-thread work run for a second before typing into the room.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) chat.findViewById(R.id.input_text)).setText("see you at the quiz");
        chat.findViewById(R.id.send_btn).performClick();
        // The send is complete once at least one message for this room is stored locally; only
        // then is the menu used.
        assertTrue(StubServer.await(() -> !ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatMsgByRoomId(roomId).isEmpty()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View menu = chat.findViewById(R.id.top_right_btn);
        // The menu button gets a raw down and up touch at point (1, 1) instead of performClick.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_01).performClick();
        assertTrue(StubServer.await(() -> ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryMinisiteUser(roomId).isSelfBlock()));
        JSONObject held = (JSONObject) StubServer.state("MiniService");
        // Room blocks are held as mini id and room id joined by a slash, here ms43/ followed by
        // the room id.
        assertTrue(held.getJSONObject("roomsBlocked").getJSONArray(me.getString("booid")).contains("ms43/" + roomId));
        chat.finish();

        // With the local flag gone, reopening the room reads the block back from the server.
        pair = ChatDBManager.getInstance(BooApplication.applicationContext).queryMinisiteUser(roomId);
        pair.setSelfBlock(false);
        ChatDBManager.getInstance(BooApplication.applicationContext).updateMinisiteUser(pair);
        // The room is reopened without being made visible; the check below passes only if
        // selfBlock is set again from the server.
        Robolectric.buildActivity(ChatRoomActivity.class, room).setup();
        assertTrue(StubServer.await(() -> ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryMinisiteUser(roomId).isSelfBlock()));

        // The mini site's settings clear its rooms' history.
        MiniSiteSettingActivity settings = open("ms43");
        settings.findViewById(R.id.rl_clear_history).performClick();
        // dialog_button2 confirms the clear, after which the room must have no stored messages.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertTrue(StubServer.await(() -> ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatMsgByRoomId(roomId).isEmpty()));
    }
}
