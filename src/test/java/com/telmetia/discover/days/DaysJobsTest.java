package com.telmetia.discover.days;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.WopConstant;
import com.telmetia.discover.days.requestmodel.PostParam;
import com.telmetia.discover.days.requestmodel.PostRequest;
import com.telmetia.discover.days.story.detail.StoryPlayActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

/**
 * The days jobs of the discover hub, each from the app's start, signed in, against the stand-in
 * server's days service; the friend acts through the server alone, with the calls the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public class DaysJobsTest {

    private String me;
    private String friend;

    @Before
    public void signedInWithAFriend() {
        long n = System.nanoTime();
        me = "me" + n;
        friend = "fr" + n;
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.setCurrentUserName("im" + me);
        prefs.setRegisterUsername("ME" + n);
        prefs.setRegisterNickname("Mia");
        prefs.setRegisterBooId(me);
        prefs.setAccessToken("token-" + me);
        prefs.setImid("im" + me);
        prefs.setLoginState(true);
        contact(WopConstant.sendboofimaly, WopConstant.sendboofimaly);
        contact(friend, "Bea");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void contact(String booId, String nickname) {
        EaseUser user = new EaseUser(booId);
        user.setBooid(booId);
        user.setUsername(booId.toUpperCase());
        user.setNickname(nickname);
        user.setIsFriend(1);
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(user);
    }

    /** The friend's post, as DaysIntentService sends it (creatediary with the uploaded media). */
    private static String post(String booId, int type, String url, String thumbnail) throws Exception {
        PostParam param = new PostParam();
        param.setType(type);
        param.setUrl(url);
        param.setThumbnialUrl(thumbnail);
        List<PostParam> params = new ArrayList<>();
        params.add(param);
        PostRequest request = new PostRequest();
        request.setBooId(booId);
        request.setUuid(UUID.randomUUID().toString());
        request.setTimeZone(java.util.TimeZone.getDefault().getID());
        request.setParams(params);
        return new DaysNewService().getDaysApi().postDays(request).execute().body().getData().getPubId();
    }

    /**
     * From the launcher, signed in: the splash opens the Unity host, which opens the home at once
     * (the Unity engine itself does not load on the JVM, so the home is opened as it opens it).
     */
    private static HomeActivity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BooUnityActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The screen of that class that the activity started last, opened with its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The first view under root that matches, looking into every row of a list as its adapter
     * binds it (the rows the user scrolls to).
     */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                try {
                    adapter.bindViewHolder(holder, i);
                } catch (RuntimeException notYet) {
                    continue; // a row whose data is still loading
                }
                View found = find(holder.itemView, match);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && v.getVisibility() == View.VISIBLE);
    }

    /** Waits for the condition while the app's clock moves on, so its delayed steps run too. */
    private static boolean await(BooleanSupplier condition) {
        return StubServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static JSONArray diaries() {
        return ((JSONObject) StubServer.state("DaysService")).getJSONArray("diaries");
    }

    @Test
    public void friendsDaysShowInTheListAndPlayAsAStory() throws Exception {
        String pubId = post(friend, 1, "https://upload.app.example/files/photo/1.jpg",
                "https://upload.app.example/files/photo/1t.jpg");
        HomeActivity home = start();
        home.findViewById(R.id.home_tab_days).performClick();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mainRecyclerview);
        assertTrue(await(() -> text(list, "Bea") != null));
        find(list, v -> v.hasOnClickListeners() && v.findViewById(R.id.day_data_view) != null).performClick();
        StoryPlayActivity story = open(home, StoryPlayActivity.class);
        assertTrue(await(() -> text(story.getWindow().getDecorView(), "Bea") != null));
    }
}
