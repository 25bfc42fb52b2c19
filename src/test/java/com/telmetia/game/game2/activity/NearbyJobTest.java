/*
 * Shares two users' locations through the location update call, one close to the query point and
 * one far away. It then opens the nearby screen at that point and checks that the list shows the
 * near user and never the far one. Tapping the near user's row opens the game profile, whose
 * greeting button starts a chat room with an id built from both booids. Finally RxJava's io and
 * single schedulers are routed to a TestScheduler to check that a list destroyed before its reply
 * arrives stays empty.
 */
package com.telmetia.game.game2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.friendssdk.FriendsSdkHelper;
import com.telmetia.pubnubsdk.util.BooidSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {

    /** A user shares a location, with the call the app's FriendApi.getUploadLocation sends. */
    private static void shareLocation(JSONObject user, String lat, String lon) throws Exception {
        // HttpURLConnection sends a GET by default; lat and lon travel as query parameters with
        // only a bearer Authorization header, and getResponseCode sends the request.
        HttpURLConnection c = (HttpURLConnection) new URL(FriendsSdkHelper.ruisiUriBase
                + "v2/user/location/update?lat=" + lat + "&lon=" + lon).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + user.getString("access_token"));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void nearbyListShowsUsersNearTheLocationAndOpensAChatWithOne() throws Exception {
        JSONObject near = ServerAccounts.signUp(ServerAccounts.newName("NB"), "secret123");
        JSONObject far = ServerAccounts.signUp(ServerAccounts.newName("FAR"), "secret123");
        String name = ServerAccounts.newName("NA");
        ServerAccounts.signUp(name, "secret123");
        JSONObject me = ServerAccounts.signIn(name, "secret123");
        // The near user is 0.0003° of latitude and 0.0004° of longitude from the query point
        // 51.5007, -0.1246, so tens of metres; the far one is about 2.6° of latitude away,
        // hundreds of kilometres.
        shareLocation(near, "51.5010", "-0.1250");
        shareLocation(far, "48.8566", "2.3522");
        // A connected Wi-Fi network is installed as the active network, and its type name is set
        // to "WIFI" by reflection.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent intent = new Intent().putExtra("lat", 51.5007).putExtra("lon", -0.1246);
        GameNearByActivity nearby = Robolectric.buildActivity(GameNearByActivity.class, intent).setup().visible().get();
        RecyclerView list = ReflectionHelpers.getField(nearby.findViewById(R.id.easyrecyclerview), "mRecycler");
        View[] row = new View[1];
        // The condition returns false whenever the far user is on screen, so await succeeds only
        // on a pass that lists the near user without the far one; the one-element array lets the
        // lambda hand back the row.
        assertTrue(StubServer.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView rowName = list.getChildAt(i).findViewById(R.id.name);
                if (rowName.getText().toString().equals(far.getString("username"))) {
                    return false;
                }
                if (rowName.getText().toString().equals(near.getString("username"))) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }));

        row[0].performClick();
        // getNextStartedActivity removes the intent, so the profile intent is taken once here and
        // reused to build the activity.
        Intent profile = shadowOf(nearby).getNextStartedActivity();
        assertEquals(near.getString("booid"), profile.getStringExtra("booId"));
        // The profile loops a raw video; any data source plays as an empty clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        GameProfileActivity hi = Robolectric.buildActivity(GameProfileActivity.class, profile).setup().get();
        // Butter Knife's tap guard is static; an earlier test's looper may have gone before releasing it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The click is repeated inside the poll until it starts ChatRoomActivity;
        // peekNextStartedActivity leaves that intent for the getNextStartedActivity call below.
        assertTrue(StubServer.await(() -> {
            hi.findViewById(R.id.game_see_hi).performClick();
            Intent chat = shadowOf(hi).peekNextStartedActivity();
            return chat != null && ChatRoomActivity.class.getName().equals(chat.getComponent().getClassName());
        }));
        // friendCreateRoomid with the "game_chat" prefix and both booids gives the room id that
        // the chat intent must carry.
        assertEquals(BooidSort.friendCreateRoomid("game_chat", me.getString("booid"), near.getString("booid")),
                shadowOf(hi).getNextStartedActivity().getStringExtra("room_id"));

        // The list closed while its players are still on the way: the late reply no longer fills it.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // Both the io and the single schedulers go to the TestScheduler, so the list's request
        // runs only when triggered, after destroy.
        RxJavaPlugins.setSingleSchedulerHandler(s -> io);
        try {
            ActivityController<GameNearByActivity> closed = Robolectric.buildActivity(GameNearByActivity.class, intent).setup();
            closed.pause().stop().destroy();
            for (int step = 0; step < 3; step++) {
                io.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An adapter with zero rows on the destroyed activity shows that the late reply was
            // dropped.
            assertEquals(0, ((RecyclerArrayAdapter<?>) ReflectionHelpers.getField(closed.get(), "adapter")).getCount());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
