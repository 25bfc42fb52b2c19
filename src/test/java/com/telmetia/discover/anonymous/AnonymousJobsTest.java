package com.telmetia.discover.anonymous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.util.KeyAes;
import com.telmetia.discover.anonymous.caluse.CaluseActivity;
import com.telmetia.discover.anonymous.guide.GuideActivity;
import com.telmetia.discover.anonymous.main.AnonymousActivity;
import com.telmetia.discover.anonymous.main.chat.ChatFragment;
import com.telmetia.discover.anonymous.main.poll.PollFragment;
import com.telmetia.discover.anonymous.profile.ProfileActivity;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.home.HomeActivity;
import com.telmetia.user.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The anonymous jobs, each from the app's start, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousJobsTest {

    private static final String[] FRIENDS = {"Alice", "Bruno", "Chiara"};

    /** The device on Wi-Fi, with contacts readable. */
    @Before
    public void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The me page loops a raw video behind the profile; any data source plays as an empty clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** An account with a phone (sign-up as the app sends it); its booid. */
    private static String signUp(String name, String phone) {
        RegisterReq req = new RegisterReq();
        req.setUsername(name);
        req.setPassword("secret1");
        req.setMcc("86");
        req.setPhone(phone);
        req.setDtype("android");
        RequestData data = new RequestData();
        data.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(req)));
        String reply = new UserService().getUserApi().signUp(data).blockingFirst();
        return JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(reply).getString("data"))).getString("booid");
    }

    private static String newPhone() {
        return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    /** Friends A's phone holds: the names with the phones given. */
    private static void contacts(String... phones) {
        List<LocalContactsInfo> list = new ArrayList<>();
        for (int i = 0; i < phones.length; i++) {
            LocalContactsInfo info = new LocalContactsInfo();
            info.setStr_contact_name(FRIENDS[i]);
            info.setStr_mcc("86");
            info.setStr_phone_number(phones[i]);
            list.add(info);
        }
        BoomDBManager.getInstance(BooApplication.applicationContext).saveLocalContactsList(list);
    }

    /** The screen the last one opened, started and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        assertTrue(StubServer.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        AppcationClass.isonclick = false;
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The home screen, from the app's start. The splash opens the Unity host, whose native library
     * the JVM lacks; the home it opens at once is opened here.
     */
    private static HomeActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BooUnityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** From the app's start to the home screen, a pull down on the discover page; the screen it opens. */
    private static Activity pullDiscover(HomeActivity home) {
        home.findViewById(R.id.home_tab_discover).performClick();
        ShadowLooper.idleMainLooper();
        View page = home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_view_pager + ":"
                + HomeActivity.INDEX_DISCOVER).getView().findViewById(R.id.refreshLayout);
        float[] ys = {10, 60, 1500, 1500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        }
        for (int i = 0; i < 40 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return next(home, AnonymousActivity.class);
    }

    private static JSONObject anonymous() {
        return (JSONObject) StubServer.state("AnonymousService");
    }

    private static JSONObject profile(String booid) {
        for (Object p : anonymous().getJSONArray("profiles")) {
            if (booid.equals(((JSONObject) p).getString("booid"))) {
                return (JSONObject) p;
            }
        }
        return null;
    }

    @Test
    public void enterRegisterAndComeBack() {
        String name = ServerAccounts.newName("ANON");
        String booid = signUp(name, newPhone());
        ServerAccounts.signIn(name, "secret1");
        contacts(newPhone(), newPhone(), newPhone());
        HomeActivity home = home();

        AnonymousActivity first = (AnonymousActivity) pullDiscover(home);
        GuideActivity guide = next(first, GuideActivity.class);
        guide.findViewById(R.id.tv_guide_start).performClick();
        CaluseActivity rules = next(guide, CaluseActivity.class);
        rules.findViewById(R.id.tv_agree).performClick();
        ProfileActivity gender = next(rules, ProfileActivity.class);
        gender.findViewById(R.id.ctv_profile_male).performClick();
        ShadowLooper.idleMainLooper();
        gender.findViewById(R.id.tv_go).performClick();
        AnonymousActivity main = next(gender, AnonymousActivity.class);

        assertEquals(1, profile(booid).getIntValue("gender"));
        assertTrue(StubServer.await(() -> main.getFragmentManager().findFragmentById(R.id.fl_container) instanceof PollFragment));
        assertEquals(main.getString(R.string.s_poll), ((TextView) main.findViewById(R.id.tv_tool_bar_middle)).getText().toString());

        // A second entry goes straight to the main screen, which opens on its chat tab.
        main.finish();
        AnonymousActivity again = (AnonymousActivity) pullDiscover(home);
        assertTrue(StubServer.await(() -> again.getFragmentManager().findFragmentById(R.id.fl_container) instanceof ChatFragment));
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }
}
