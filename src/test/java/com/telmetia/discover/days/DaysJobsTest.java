/*
 * Drives the days jobs of the discover hub end to end under Robolectric. Each test first puts
 * days, likes and comments on StubServer through the same upload and DaysApi calls the app makes,
 * then starts the app from its splash and follows taps through its screens. Results are checked
 * both on screen, by walking view trees and the rows a RecyclerView adapter would bind, and in
 * StubServer's recorded state. Time moves only when the test moves it: settle runs the main looper
 * while advancing its clock, await polls a condition that way, and tap waits out the double-tap
 * guards first.
 */
package com.telmetia.discover.days;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.Boochat_sendtoClass;
import com.telmetia.chat.SendToclass;
import com.other.AppcationClass;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.discover.days.main.model.UploadResult;
import com.telmetia.discover.days.model.CurrentYear;
import com.telmetia.discover.days.model.PersonalOneDays;
import com.telmetia.discover.days.requestmodel.PostParam;
import com.telmetia.discover.days.requestmodel.PostRequest;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.comments.CommentListActivity;
import com.telmetia.discover.days.detail.DetailActivity;
import com.telmetia.discover.days.detail.like.LikesActivity;
import com.telmetia.discover.days.protocol.DayDiaryLikeReq;
import com.telmetia.discover.days.protocol.DayDiaryCommentReq;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayGetNoticesReq;
import com.telmetia.discover.days.protocol.DayNotice;
import com.telmetia.discover.days.story.detail.StoryPlayActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.UploadUtil;
import com.telmetia.friendssdk.server.NetworkManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.home.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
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

    /**
     * Booid of the signed-in account, taken from its sign-up answer; it is compared with the
     * booId, owner, FriendID and reportedBy values in the server state.
     */
    private String me;
    /**
     * Booid of a second account that the app never signs in as; it acts only through direct
     * DaysApi calls and appears in the app as a contact.
     */
    private String friend;

    /** The app signed in as a new account, with another account among its contacts. */
    @Before
    public void signedInWithAFriend() {
        String name = ServerAccounts.newName("MIA");
        me = ServerAccounts.signUp(name, "secret1").getString("booid");
        friend = ServerAccounts.signUp(ServerAccounts.newName("BEA"), "secret2").getString("booid");
        // Only the first account is signed in, so every screen the tests open runs as me.
        ServerAccounts.signIn(name, "secret1");
        contact(WopConstant.sendboofimaly, WopConstant.sendboofimaly);
        // contact() stores both with isFriend set to 1; the friend gets the nickname that the
        // tests later search the days list for.
        contact(friend, "Bea");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo is made the active network; mTypeName is set by reflection
        // so the type name reads WIFI as well as the type constant.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Giving every data source an empty MediaInfo lets ShadowMediaPlayer accept any clip
        // instead of erroring on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Saves the user to the local contacts database; the username is the booid upper-cased and the
     * nickname is the text the days rows are searched by.
     */
    private static void contact(String booId, String nickname) {
        EaseUser user = new EaseUser(booId);
        user.setBooid(booId);
        user.setUsername(booId.toUpperCase());
        user.setNickname(nickname);
        user.setIsFriend(1);
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(user);
    }

    /** A small JPEG photo file. */
    private static File photo(String name) throws Exception {
        // Writes a 64 by 48 single-colour bitmap as a quality-90 JPEG into the cache directory;
        // calling it again with the same name overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A photo day of that user, as DaysIntentService posts one: the uploads, then creatediary. */
    private static String post(String booId) throws Exception {
        return post(booId, false);
    }

    /** A photo or video day (the video's bytes are no real clip: only the player stand-in reads them). */
    private static String post(String booId, boolean video) throws Exception {
        // The thumbnail and the main file get different nanoTime names, but their bytes, and so
        // their MD5s, are the same.
        File thumbnail = photo("t" + System.nanoTime());
        File file = photo("p" + System.nanoTime());
        PostParam param = new PostParam();
        // Type 1 marks a photo and 2 a video; sendToMyDays later asserts these same values on the
        // diary the server stores.
        param.setType(video ? 2 : 1);
        // Each upload sends the file with its MD5 and parses the JSON answer as UploadResult. The
        // thumbnail always goes through the photo upload, and the main file goes through the video
        // upload only when video is set, though its bytes are still a JPEG.
        param.setThumbnialUrl(JSON.parseObject(UploadUtil.uploadPhotoFile(thumbnail, NetworkManager.Uri_Upload_Photo,
                DigestUtils.getFileMD5String(thumbnail)), UploadResult.class).getData().getPhotoUrl());
        param.setUrl(video
                ? JSON.parseObject(UploadUtil.uploadVideoFile(file, NetworkManager.Uri_Upload_Video,
                        DigestUtils.getFileMD5String(file)), UploadResult.class).getData().getVideoUrl()
                : JSON.parseObject(UploadUtil.uploadPhotoFile(file, NetworkManager.Uri_Upload_Photo,
                        DigestUtils.getFileMD5String(file)), UploadResult.class).getData().getPhotoUrl());
        List<PostParam> params = new ArrayList<>();
        params.add(param);
        PostRequest request = new PostRequest();
        request.setBooId(booId);
        request.setUuid(UUID.randomUUID().toString());
        request.setTimeZone(TimeZone.getDefault().getID());
        request.setParams(params);
        // The post is sent with a blocking execute and returns the pubId the server assigned,
        // which diary() and the API calls later use to find this day.
        return new DaysNewService().getDaysApi().postDays(request).execute().body().getData().getPubId();
    }

    /**
     * From the launcher, signed in: the splash opens the Unity host, which opens the home at once
     * (the Unity engine itself does not load on the JVM, so the home is opened as it opens it).
     */
    private static HomeActivity start() {
        // The splash is taken through its full lifecycle only to check that it asks for
        // BooUnityActivity. HomeActivity is then built directly, so every call gives a new,
        // independent home.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BooUnityActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The screen of that class that the activity started last, opened with its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent;
        // Drains the started-activity queue until it reaches an intent for the wanted class.
        // Intents for other screens met on the way are dropped, so a later open() cannot reach
        // them.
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
        // The search is depth-first and pre-order: first the view itself, then its children in
        // order, and only then a RecyclerView's adapter rows. A row that is laid out is therefore
        // found before an unattached copy of it.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each row is created and bound into a holder that is never attached to the list.
                // Matches found here are not in a window, which is why some callers also require
                // isShown or isAttachedToWindow.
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
        }
        return null;
    }

    /** The first view matching under the nearest of the view's ancestors (itself first) that holds one. */
    private static View near(View view, Predicate<View> match) {
        // Walks up through ancestors that are Views and searches each whole subtree, stopping at
        // the top view, whose parent is not a View. From a name label, for example, it tries the
        // label, then its row, then the list, until one subtree holds a match.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = find(v, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView text(View root, String text) {
        // Requires the exact text through contentEquals and the view's own VISIBLE flag; a visible
        // view under a hidden parent still matches.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && v.getVisibility() == View.VISIBLE);
    }

    /**
     * A tap, once the app's one-second guards against double taps have passed (some count the
     * looper's clock, some the wall clock).
     */
    private static void tap(View view) throws InterruptedException {
        // The real one-second sleep covers guards timed by the wall clock. settle(1100) then moves
        // the looper's clock past the same second and runs whatever fell due. If performClick
        // returns false, no listener ran and the test fails here.
        Thread.sleep(1000);
        settle(1100);
        assertTrue(view.performClick());
    }

    /**
     * Moves the app's clock on by that many milliseconds, 100 at a time, running the main
     * looper's tasks as they fall due, at most 1000 a step: streams observed on the main thread
     * (the player's, the image loader's) may keep posting, so that it never goes idle.
     */
    private static void settle(long millis) {
        // For example, settle(250) runs due tasks, advances 100 ms, runs them again, advances 100
        // ms, runs again, advances the remaining 50 ms, runs once more and returns when moved
        // reaches 300. settle(0) only runs the tasks already due.
        ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        for (long moved = 0; ; moved += 100) {
            // The cap of 1000 tasks per step keeps a task that keeps reposting itself from holding
            // the loop at one instant forever.
            for (int i = 0; i < 1000 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            if (moved >= millis) {
                return;
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Math.min(100, millis - moved), TimeUnit.MILLISECONDS);
        }
    }

    /** Waits for the condition while the app's clock moves on, so its delayed steps run too. */
    private static boolean await(BooleanSupplier condition) {
        // The 60-second limit is wall time, not app time. Each round moves the app clock 100 ms
        // and then sleeps 50 ms, so network and service threads can progress. A false return on
        // timeout is turned into a failure by the callers' assertTrue.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            settle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up, which the caller sees as a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private static JSONArray diaries() {
        // The state is read afresh on every call, so loops and awaits always see the server's
        // current list of days in the order it holds them.
        return ((JSONObject) StubServer.state("DaysService")).getJSONArray("diaries");
    }

    @Test
    public void discoverTabShowsTheNewPosterAndTheNewsCountAndThePageTheMiniSitesFromTheServer() throws Exception {
        // A new day of the friend only: the discover tab shows a plain red point.
        post(friend);
        HomeActivity home = start();
        // home_discover_point is the same view the test later reads as the count TextView, so GONE
        // here means no count is shown while the plain red point is.
        View point = home.findViewById(R.id.home_discover_point);
        View redPoint = home.findViewById(R.id.home_discover_red_point);
        assertTrue(await(() -> redPoint.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, point.getVisibility());
        // On the discover page itself: the new poster's avatar with its red dot.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_days_user_avater).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_days_avater_red_dot).getVisibility());
        // The discover page: the mini-site tiles that the server lists.
        View page = home.findViewById(R.id.minisite_layout).getRootView();
        // The root view of the mini-site layout is the whole window, so a tile anywhere on the
        // page matches.
        assertTrue(await(() -> text(page, "Campus Quiz") != null));

        // The friend likes and comments the own day: the tab counts the two news.
        String pubId = post(me);
        DaysApi api = new DaysService().getDaysApi();
        // blockingFirst waits for each server answer, so the like and the comment exist before the
        // second home starts and loads its counts.
        api.likePost(new DayDiaryLikeReq.Builder().PubID(pubId).BooID(friend).PubBooID(me).build()).blockingFirst();
        api.commentPost(new DayDiaryCommentReq.Builder().PubID(pubId).BooID(friend).PubBooID(me)
                .Comment("hey").Type(1).build()).blockingFirst();
        HomeActivity again = start();
        TextView count = (TextView) again.findViewById(R.id.home_discover_point);
        // The count 2 is the friend's one like plus one comment on the own day.
        assertTrue(await(() -> count.getVisibility() == View.VISIBLE && "2".contentEquals(count.getText())));

        // Opening the days page takes the new posters as seen.
        tap(again.findViewById(R.id.home_tab_days));
        // The only check of this step is that the own booid is added under pushersClearedAt in the
        // server's days state.
        assertTrue(await(() -> ((JSONObject) StubServer.state("DaysService")).getJSONObject("pushersClearedAt")
                .containsKey(me)));
    }

    /**
     * Runs the DaysIntentService work that the app started, in order, as the system would: all of
     * it, or only the first prepare. A post that the list queued before that prepare (when it
     * loaded) is queued again behind it, so the prepare's row shows before anything sends.
     */
    private static void runDaysService(boolean all) {
        // Intents for services other than DaysIntentService are taken off the queue and dropped.
        List<Intent> passed = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(DaysIntentService.class.getName())) {
                // In prepare-only mode, days intents that are not a PREPARE are held back and the
                // first PREPARE runs. The held ones are then started again, so they land behind
                // whatever is still queued. For example, a queue of a POST, a PREPARE and X runs
                // the PREPARE and leaves X followed by the POST.
                if (!all && !intent.getAction().endsWith(".PREPARE")) {
                    passed.add(intent);
                    continue;
                }
                // A new service instance is built for every intent and handed that intent with
                // start id 1.
                Robolectric.buildService(DaysIntentService.class, intent).create().startCommand(0, 1);
                if (!all) {
                    break;
                }
            }
        }
        for (Intent later : passed) {
            RuntimeEnvironment.getApplication().startService(later);
        }
    }

    /**
     * The edit screen's send of a photo or a video and the camera's send-to screen with My Days
     * picked: the upload row shows with its progress, the server holds the day with its uploaded
     * media, and the row turns into the own day.
     */
    private void sendToMyDays(HomeActivity home, RecyclerView list, boolean isPic) throws Exception {
        sendToMyDays(home, list, isPic, false);
    }

    /** As above; with editEndsLast the video's edit result comes only after My Days was picked. */
    private void sendToMyDays(HomeActivity home, RecyclerView list, boolean isPic, boolean editEndsLast)
            throws Exception {
        // Because the count is taken before sending, the new day is expected at index before once
        // the server's list grows by exactly one.
        int before = diaries().size();
        // The pending SendToclass is registered with Boochat_sendtoClass so the send-to screen can
        // find the edited media that the calls below put into it.
        SendToclass pending = new SendToclass(home);
        Boochat_sendtoClass.getInstance().addSendtoClass(pending);
        if (isPic) {
            // The edit screen writes the edited photo where SendtoPhoto says, then hands it on.
            String[] paths = AppcationClass.SendtoPhoto(home, photo("source").getPath());
            // paths[0] serves as both image arguments of setpicedit, with paths[1] as the third.
            Files.copy(photo("edited").toPath(), new File(paths[0]).toPath());
            pending.setpicedit(paths[0], paths[0], paths[1]);
        } else {
            // The video edit screen's transcoder (MediaCodec) does not run on the JVM: its output
            // (under 50 kB, so the send keeps the given thumbnail) and the thumbnail are written
            // where SendtoVideo says and handed on as the screen does when the transcode completes.
            String[] paths = AppcationClass.SendtoVideo(home, photo("recorded").getPath());
            Files.write(new File(paths[0]).toPath(), new byte[4096]);
            Files.copy(photo("frame").toPath(), new File(paths[1]).toPath());
            pending.setstrpath(paths[0], paths[1]);
            // Without editEndsLast the edit is marked finished before the send-to screen opens;
            // otherwise it is marked only after the send tap, further down.
            if (!editEndsLast) {
                pending.setEditzt(SendToclass.EDITZTSCUESS);
            }
        }
        CameraSendToActivity.start(home, isPic, 1);
        // CameraSendToActivity.start starts the screen from home, and open() builds it from that
        // intent.
        CameraSendToActivity sendTo = open(home, CameraSendToActivity.class);
        // My Days is the first clickable view that holds the visible text "My days".
        View days = find(sendTo.getWindow().getDecorView(), v -> v.hasOnClickListeners() && text(v, "My days") != null);
        // isSelectDays is a static flag and may still be set from an earlier send in the same
        // test; tapping happens only when it is not set.
        if (!CameraSendToActivity.isSelectDays) {
            tap(days);
        }
        // Every service intent already pending runs before the send, so the prepare-only run below
        // meets the prepare this send queues.
        runDaysService(true);
        tap(sendTo.findViewById(R.id.sendto));
        if (editEndsLast) {
            pending.setEditzt(SendToclass.EDITZTSCUESS);
        }
        // The send-to screen prepares the upload: its row shows, sending, with its progress bar.
        runDaysService(false);
        // Waits for a row showing the sending text and for a visible ProgressBar in that row's
        // window.
        assertTrue(await(() -> text(list, "Sending\u2026") != null && find(text(list, "Sending\u2026")
                .getRootView(), v -> v instanceof ProgressBar && v.getVisibility() == View.VISIBLE) != null));
        // Each poll runs all queued days service work, letting the upload and post steps proceed
        // until the server holds one more day.
        assertTrue(await(() -> {
            runDaysService(true);
            return diaries().size() == before + 1;
        }));
        JSONObject day = diaries().getJSONObject(before);
        assertEquals(me, day.getString("booId"));
        JSONObject media = day.getJSONArray("params").getJSONObject(0);
        assertEquals(isPic ? 1 : 2, media.getIntValue("type"));
        // The media url must start with the address the uploads answer with, which shows the day
        // points at uploaded media rather than a local file.
        assertTrue(media.getString("url").startsWith("https://upload.app.example/"));
        // The own row lists each own day that the server holds, this one too.
        String name = PreferenceManager.getInstance().getRegisterUsername();
        // mine counts every own day on the server, including days from earlier sends in the same
        // test, and the own row's inner list must match that total.
        long mine = diaries().stream().filter(d -> me.equals(((JSONObject) d).getString("booId"))).count();
        // The inner personal_days_recyclerview is reached from the name label through near(),
        // because it sits beside the label in the row, not under it.
        assertTrue(await(() -> text(list, "Sending\u2026") == null && text(list, name) != null
                && ((RecyclerView) near(text(list, name), v -> v.getId() == R.id.personal_days_recyclerview))
                .getAdapter().getItemCount() == mine));
    }

    @Test
    public void aPhotoAndAVideoSentToMyDaysFromTheCameraArePostedThroughTheUploads() throws Exception {
        // The friend's day gives the list another row before the sends. The photo send and then
        // the video send reuse the same home and list, so the second one's counts include the
        // first.
        post(friend);
        HomeActivity home = start();
        tap(home.findViewById(R.id.home_tab_days));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mainRecyclerview);
        // The days list as loaded from the server first.
        assertTrue(await(() -> text(list, "Bea") != null));
        sendToMyDays(home, list, true);
        sendToMyDays(home, list, false);
    }

    @Test
    public void aVideoWhoseEditEndsAfterMyDaysWasPickedIsPostedToMyDays() throws Exception {
        HomeActivity home = start();
        tap(home.findViewById(R.id.home_tab_days));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mainRecyclerview);
        // A single video send whose edit is marked finished only after the send tap.
        sendToMyDays(home, list, false, true);
    }

    @Test
    public void theOwnAlbumListsTheOwnDays() throws Exception {
        // Two own days posted now, so the album's today section is expected to read "2 posts".
        post(me);
        post(me);
        HomeActivity home = start();
        tap(home.findViewById(R.id.home_tab_days));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mainRecyclerview);
        // From the own day's avatar through the own profile: today's two posts.
        String mine = PreferenceManager.getInstance().getRegisterUsername();
        assertTrue(await(() -> text(list, mine) != null));
        // The avatar is searched in the whole window that holds the own label, and the first
        // avatar found is tapped.
        tap(find(text(list, mine).getRootView(), v -> v.getId() == R.id.personal_days_user_avater));
        Activity profile = open(home, com.telmetia.my.profile.UserProfileActivity.class);
        // days_view on the profile opens PersonalDaysActivity, which open() then builds from the
        // profile's started intent.
        tap(profile.findViewById(R.id.days_view));
        Activity album = open(profile, com.telmetia.discover.days.personal.PersonalDaysActivity.class);
        assertTrue(await(() -> text(album.getWindow().getDecorView(), "Today") != null
                && text(album.getWindow().getDecorView(), "2 posts") != null));
    }

    /**
     * The same with the album stored here holding only a day left with no posts: the album is
     * asked of the server as when nothing is stored.
     */
    @Test
    public void theOwnAlbumStoredWithOnlyAnEmptiedDayListsTheOwnDays() throws Exception {
        // One stored year and one stored day with no posts are put into the local box store before
        // the shared flow runs.
        CurrentYear year = new CurrentYear();
        year.setBooId(me);
        year.setYear("2020");
        PersonalOneDays day = new PersonalOneDays();
        day.setBooId(me);
        day.setCreateDate(20200101);
        BooApplication.getInstance().getBoxStore().boxFor(CurrentYear.class).put(year);
        BooApplication.getInstance().getBoxStore().boxFor(PersonalOneDays.class).put(day);
        // Runs the whole other test, including its two own posts; @Before has already signed in
        // for this test.
        theOwnAlbumListsTheOwnDays();
    }

    @Test
    public void noticesListDeletesAndClearsClearsTheNewCountAndTheLikersShow() throws Exception {
        String pubId = post(me);
        DaysApi api = new DaysService().getDaysApi();
        // The friend's username is found in the AccountService state, because the likers list is
        // expected to show it.
        String friendName = ((JSONObject) ((JSONArray) StubServer.state("AccountService")).stream()
                .filter(a -> friend.equals(((JSONObject) a).getString("booid"))).findFirst().get()).getString("username");
        // Seventeen likers among the contacts (more than the detail shows, so it links to the
        // likers' list) and a comment.
        api.likePost(new DayDiaryLikeReq.Builder().PubID(pubId).BooID(friend).PubBooID(me).build()).blockingFirst();
        // One like from the friend plus sixteen more gives 17 likes, and with the comment that
        // makes the 18 notifications awaited below.
        for (int i = 0; i < 16; i++) {
            String liker = ServerAccounts.signUp(ServerAccounts.newName("FAN"), "secret3").getString("booid");
            api.likePost(new DayDiaryLikeReq.Builder().PubID(pubId).BooID(liker).PubBooID(me).build()).blockingFirst();
            contact(liker, "Fan");
        }
        api.commentPost(new DayDiaryCommentReq.Builder().PubID(pubId).BooID(friend).PubBooID(me)
                .Comment("so good").Type(1).build()).blockingFirst();

        HomeActivity home = start();
        tap(home.findViewById(R.id.home_tab_days));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mainRecyclerview);
        assertTrue(await(() -> text(list, "18 new notifications") != null));
        // The clickable view holding new_comment in the list header opens the notices screen.
        tap(find(list, v -> v.hasOnClickListeners() && v.findViewById(R.id.new_comment) != null));
        CommentListActivity notices = open(home, CommentListActivity.class);
        View screen = notices.getWindow().getDecorView();
        assertTrue(await(() -> text(screen, "so good") != null));
        // Once the notices screen has loaded, the server's new count for me must already be 0,
        // even though the notices themselves remain.
        assertEquals(Integer.valueOf(0), api.getNewNotices(new DayGetNewNoticesCountReq.Builder().BooID(me).build())
                .blockingFirst().Count);

        // The comment's notice opens the post, whose likers open in their own list.
        tap(find(screen, v -> v.hasOnClickListeners() && text(v, "so good") != null
                && v.findViewById(R.id.comment_photo) != null));
        // The notice's tap starts DetailActivity from the notices screen, so open() takes that
        // screen's started intent.
        DetailActivity detail = open(notices, DetailActivity.class);
        // The "+2" label is the detail's link to the likers, which opens LikesActivity.
        assertTrue(await(() -> text(detail.getWindow().getDecorView(), "+2") != null));
        tap(text(detail.getWindow().getDecorView(), "+2"));
        LikesActivity likers = open(detail, LikesActivity.class);
        assertTrue(await(() -> text(likers.getWindow().getDecorView(), friendName) != null));

        // A long press deletes one notice; clear-all takes the rest.
        assertTrue(find(screen, v -> v.isLongClickable() && text(v, "so good") != null
                && v.findViewById(R.id.comment_photo) != null).performLongClick());
        // settle(0) runs the posted work so the bottom dialog is added before it is looked up by
        // tag.
        settle(0);
        tap(find(notices.getSupportFragmentManager().findFragmentByTag("CommentDeleteBottomDialog").getView(),
                v -> v.getId() == R.id.delete_comment));
        // Deleting one notice leaves 18 minus 1, so 17 notices owned by me on the server, and the
        // comment text is gone from the screen.
        assertTrue(await(() -> noticesOf(me) == 17 && text(screen, "so good") == null));
        // tool_bar_right_v2 opens the fragment tagged "comment", which holds clear_all.
        tap(notices.findViewById(R.id.tool_bar_right_v2));
        settle(0);
        tap(find(notices.getSupportFragmentManager().findFragmentByTag("comment").getView(),
                v -> v.getId() == R.id.clear_all));
        // Clear-all must leave no notice for me on the server and no row with a comment_photo on
        // screen.
        assertTrue(await(() -> noticesOf(me) == 0 && find(screen, v -> v.getId() == R.id.comment_photo) == null));
    }

    /** The day of the friend of that name opened as its story from the days list. */
    private static StoryPlayActivity friendsStory(HomeActivity home, String name) throws Exception {
        // Opens the days tab, taps a day in the named row, and opens the StoryPlayActivity that
        // this starts.
        tap(home.findViewById(R.id.home_tab_days));
        tapDay((RecyclerView) home.findViewById(R.id.mainRecyclerview), name);
        return open(home, StoryPlayActivity.class);
    }

    /**
     * Taps a day in the row of that name (as laid out in the list; a row not laid out yet is found
     * unattached) as soon as the row holds one: the list binds its rows anew as the days come in,
     * so a row held across a wait may show another's days by then, and a row whose days are
     * still loading holds none.
     */
    private static void tapDay(RecyclerView list, String name) throws InterruptedException {
        // The wall-clock second matches tap's guard. Each poll finds the label again and looks two
        // levels up, in its row, for the clickable day_data_view. Clicking inside the poll makes
        // the tap and its success one step, with no row kept across the wait.
        Thread.sleep(1000);
        assertTrue(await(() -> {
            TextView user = text(list, name);
            View day = user == null ? null : find((View) user.getParent().getParent(),
                    v -> v.hasOnClickListeners() && v.findViewById(R.id.day_data_view) != null);
            return day != null && day.performClick();
        }));
    }

    @Test
    public void aFriendsDayIsLikedCommentedAndRepliedToAndACommentDeletedAndTheFriendGetsTheNotices() throws Exception {
        // The friend comments on the friend's own day, so the detail has a comment to reply to.
        String pubId = post(friend);
        DaysApi api = new DaysService().getDaysApi();
        api.commentPost(new DayDiaryCommentReq.Builder().PubID(pubId).BooID(friend).PubBooID(friend)
                .Comment("first light").Type(1).build()).blockingFirst();
        HomeActivity home = start();
        // From the friend's story, its comments open the day's detail.
        StoryPlayActivity story = friendsStory(home, "Bea");
        // Only a clickable comment_layout in the story matches, and tapping it starts
        // DetailActivity.
        tap(find(story.getWindow().getDecorView(), v -> v.getId() == R.id.comment_layout && v.hasOnClickListeners()));
        DetailActivity detail = open(story, DetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        EditText input = (EditText) detail.findViewById(R.id.comment_edit);
        assertTrue(await(() -> text(screen, "first light") != null && input.getVisibility() == View.VISIBLE));

        // A like: the heart turns on and the server holds it.
        tap(find(screen, v -> v.getId() == R.id.detail_heart));
        // The like must show in two places: a single entry in the server's likes and the heart's
        // drawable made from the selected-likes resource.
        assertTrue(await(() -> diary(pubId).getJSONArray("likes").size() == 1
                && shadowOf(((android.widget.ImageView) find(screen, v -> v.getId() == R.id.detail_heart)).getDrawable())
                .getCreatedFromResId() == R.drawable.detail_ic_likes_selected));
        assertEquals(me, diary(pubId).getJSONArray("likes").getJSONObject(0).getString("booId"));

        // A comment, then a reply to the friend's comment (tapped to answer it).
        input.setText("what a sky");
        tap(detail.findViewById(R.id.send_btn));
        assertTrue(await(() -> text(screen, "what a sky") != null && commentOf(pubId, "what a sky") != null));
        // Tapping the friend's comment makes the next send a reply. The screen shows it as
        // "@name:thanks", and the server stores type 2 with replyToId set to the friend.
        tap(find(screen, v -> v.getId() == R.id.comment_layout && text(v, "first light") != null));
        input.setText("thanks");
        tap(detail.findViewById(R.id.send_btn));
        assertTrue(await(() -> find(screen, v -> v instanceof TextView && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().matches("@.+:thanks")) != null && commentOf(pubId, "thanks") != null));
        assertEquals(2, commentOf(pubId, "thanks").getIntValue("type"));
        assertEquals(friend, commentOf(pubId, "thanks").getString("replyToId"));

        // The own comment, tapped, is deleted: gone from the screen and the server.
        tap(find(screen, v -> v.getId() == R.id.comment_layout && text(v, "what a sky") != null));
        // Tapping the own comment opened the delete bottom dialog, and settle(100) lets it attach
        // before the tag lookup.
        settle(100);
        tap(find(detail.getSupportFragmentManager().findFragmentByTag("CommentDeleteBottomDialog").getView(),
                v -> v.getId() == R.id.delete_comment));
        assertTrue(await(() -> text(screen, "what a sky") == null && commentOf(pubId, "what a sky") == null));

        // The friend's notices, as the friend's app asks for them: the like and the reply.
        List<DayNotice> notices = api.getNotices(new DayGetNoticesReq.Builder().BooID(friend).build())
                .blockingFirst().Notices;
        // Exactly two notices from me reach the friend, the like (type 3) and the reply (type 2),
        // so the deleted comment leaves none.
        assertEquals(2, notices.stream().filter(n -> me.equals(n.FriendID)).count());
        assertTrue(notices.stream().anyMatch(n -> me.equals(n.FriendID) && n.Type == 3));
        assertTrue(notices.stream().anyMatch(n -> me.equals(n.FriendID) && n.Type == 2 && "thanks".equals(n.Comment)));
        // The friend's new count is 2 as well, since no app of the friend's has opened the
        // notices.
        assertEquals(Integer.valueOf(2), api.getNewNotices(new DayGetNewNoticesCountReq.Builder().BooID(friend).build())
                .blockingFirst().Count);
    }

    /**
     * The story reads a downloaded clip's length by its file descriptor; Robolectric's
     * MediaMetadataRetriever knows none unless told: every clip so opened lasts that long.
     */
    private static void clipsLast(long millis) {
        // Every file descriptor maps to the same key, so one metadata entry covers every clip. The
        // duration is a string of milliseconds, for example 3000 for three seconds.
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> "a clip");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource
                .toDataSource("a clip"), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = NoNativeLibraries.ImagePipelineMemory.class)
    public void friendsDaysShowInTheListAndPlayAsAStory() throws Exception {
        // The friend posts a video day, and a third account, also a contact, posts a photo day.
        String pubId = post(friend, true);
        String other = ServerAccounts.signUp(ServerAccounts.newName("CYD"), "secret4").getString("booid");
        contact(other, "Cyd");
        post(other);
        clipsLast(3000);
        HomeActivity home = start();
        // Another friend's photo day: its page shows the photo view, with its spinner and no
        // player, until Fresco shows the downloaded photo (drawn with real graphics, its buffers
        // in the JVM's off-heap memory): the spinner goes and the story plays it.
        StoryPlayActivity photoStory = friendsStory(home, "Cyd");
        // Only the photo day's story is checked first; the friend's video story comes after.
        View photoPage = photoStory.getWindow().getDecorView();
        // The photo page counts as shown once a visible SimpleDraweeView has a controller, no
        // player is visible, and the poster's nickname appears.
        assertTrue(await(() -> find(photoPage, v -> v.getId() == R.id.photo_view && v.isShown()
                && ((com.facebook.drawee.view.SimpleDraweeView) v).getController() != null) != null
                && find(photoPage, v -> v.getId() == R.id.player && v.isShown()) == null
                && text(photoPage, "Cyd") != null));
        // The check is that no visible loading view remains and that the story's private
        // mRefreshPost field, read by reflection, is set.
        assertTrue(await(() -> find(photoPage, v -> v.getId() == R.id.loading && v.isShown()) == null
                && ReflectionHelpers.getField(photoStory, "mRefreshPost") != null));
        // Saved to the gallery (job 5): its menu opens now that the photo shows; the photo is
        // written there with the poster's name on it and handed to the media scanner.
        File gallery = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        // The dialog read right after the tap is kept as spinner, so the wait below can see it
        // close.
        tap(find(more(photoStory, "StoryVideoDetailReportBottomDialog").getView(), v -> v.getId() == R.id.save_to_album));
        android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Exactly one non-empty file in DCIM is expected, which means the directory must start
        // empty in this test.
        assertTrue(await(() -> gallery.list() != null && gallery.list().length == 1
                && new File(gallery, gallery.list()[0]).length() > 0 && !spinner.isShowing()));
        assertTrue(gallery.list()[0].endsWith(".jpeg"));
        // A media-scanner broadcast must carry exactly that saved file's path.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                        && i.getData().getPath().equals(new File(gallery, gallery.list()[0]).getPath())));
        // Finishing the photo story before the friend's story is opened.
        photoStory.finish();

        StoryPlayActivity story = friendsStory(home, "Bea");
        View page = story.getWindow().getDecorView();
        // The clip is downloaded from the address the upload answered and plays through the
        // player stand-in: the player shows, the photo view and the loading spinner go.
        String url = diary(pubId).getJSONArray("params").getJSONObject(0).getString("url");
        assertTrue(await(() -> text(page, "Bea") != null
                && find(page, v -> v.getId() == R.id.player && v.isShown()) != null
                && find(page, v -> (v.getId() == R.id.loading || v.getId() == R.id.photo_view) && v.isShown()) == null));
        // The StubServer log must hold a successful GET for the clip's url without its scheme,
        // which shows the clip was downloaded.
        assertTrue(StubServer.log().contains("GET " + url.substring("https://".length()) + " -> 200"));
    }

    /**
     * The "more" menu of the story's playing page, once its video plays (downloaded from the
     * server, through the ExoPlayer stand-in): the menu opens only then, from the page laid out
     * in the story's list.
     */
    private static android.app.Fragment more(StoryPlayActivity story, String tag) {
        assertTrue(await(() -> {
            // Only an attached more button counts, because find() also returns unattached copies
            // bound from adapter rows. Each poll clicks one if present and then checks the
            // fragment manager for the tag.
            View more = find(story.getWindow().getDecorView(), v -> v.getId() == R.id.detail_more
                    && v.hasOnClickListeners() && v.isAttachedToWindow());
            if (more != null) {
                more.performClick();
            }
            return story.getFragmentManager().findFragmentByTag(tag) != null;
        }));
        return story.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void anothersDayIsReportedAndSavedToTheGalleryAndTheOwnDayDeleted() throws Exception {
        // Both days are videos: one the friend's, which gets reported and saved, and one the own,
        // which gets deleted.
        String theirs = post(friend, true);
        String mine = post(me, true);
        // Ten-minute clips, and frames only as the test moves the clock: the stories stay open
        // while the user acts on them (the test's clock moves far less), and a playing story's
        // frames do not keep the main looper from going idle.
        clipsLast(600000);
        // With the Choreographer paused, frames come only as the test moves the clock, so the
        // looper can go idle between steps.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = start();
        StoryPlayActivity story = friendsStory(home, "Bea");

        // Report: the menu, then the confirmation; the server holds the report and the story
        // says so.
        tap(find(more(story, "StoryVideoDetailReportBottomDialog").getView(), v -> v.getId() == R.id.report));
        // settle(100) lets the confirmation dialog attach before it is looked up by its tag.
        settle(100);
        tap(story.getSupportFragmentManager().findFragmentByTag("StoryVideoDetailReportDialog").getView()
                .findViewById(R.id.btn_ok));
        // The report shows on the server as me in the diary's reportedBy and on screen as the
        // "Reported" text, and the story stays open.
        assertTrue(await(() -> diary(theirs).getJSONArray("reportedBy").contains(me)
                && text(story.getWindow().getDecorView(), "Reported") != null));
        assertFalse(story.isFinishing());

        // Save to the gallery: the spinner shows while a video gets its watermark through the
        // transcoder, which writes into a gallery file it creates first (empty). Its work stops
        // on this host where MediaTranscoderEngine looks for the clip's video track: the JVM's
        // MediaExtractor knows none (past it, VideoTrackTranscoder would need MediaCodec and an
        // EGL surface). The failure comes back to the story: the spinner goes, no file is handed
        // to the media scanner (that is done on success), and the story plays on.
        File gallery = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        tap(find(more(story, "StoryVideoDetailReportBottomDialog").getView(), v -> v.getId() == R.id.save_to_album));
        android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof com.telmetia.app.dialog.LoadingDialog && spinner.isShowing());
        // The only file expected in DCIM is the empty one created before the failure.
        assertTrue(await(() -> gallery.list() != null && gallery.list().length == 1 && !spinner.isShowing()));
        // Its name must be digits, an underscore and then any rest, and its size must stay 0
        // because nothing was transcoded into it.
        assertTrue(gallery.list()[0].matches("\\d+_.+"));
        assertEquals(0, new File(gallery, gallery.list()[0]).length());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        assertFalse(story.isFinishing());

        // Delete the own day, from its story: gone from the server, and the story closes.
        story.finish();
        // The own day is opened from the same home's list, through the row labelled with the
        // registered username.
        RecyclerView list = (RecyclerView) home.findViewById(R.id.mainRecyclerview);
        String name = PreferenceManager.getInstance().getRegisterUsername();
        tapDay(list, name);
        StoryPlayActivity own = open(home, StoryPlayActivity.class);
        // The own day's more menu uses the delete dialog's tag instead of the report one.
        android.app.Fragment menu = more(own, "StoryVideoDetailDeleteBottomDialog");
        assertFalse(own.isFinishing());
        tap(find(menu.getView(), v -> v.getId() == R.id.delete_comment));
        // Deleting must remove the diary from the server and close the own story.
        assertTrue(await(() -> diary(mine) == null && own.isFinishing()));
    }

    /**
     * Re-reads the diary on every access and returns the first comment with exactly that content;
     * it returns null when there is no such comment or when the diary itself is gone.
     */
    private static JSONObject commentOf(String pubId, String content) {
        JSONObject diary = diary(pubId);
        for (int i = 0; diary != null && i < diary.getJSONArray("comments").size(); i++) {
            if (content.equals(diary.getJSONArray("comments").getJSONObject(i).getString("content"))) {
                return diary.getJSONArray("comments").getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Counts the notices whose owner is that booid, read afresh each call so that await sees
     * deletions as they happen.
     */
    private static int noticesOf(String booId) {
        JSONArray all = ((JSONObject) StubServer.state("DaysService")).getJSONArray("notices");
        return (int) all.stream().filter(n -> booId.equals(((JSONObject) n).getString("owner"))).count();
    }

    /**
     * Searches the current days by id and returns null once a day is deleted, which is the
     * condition the delete check waits for.
     */
    private static JSONObject diary(String pubId) {
        for (int i = 0; i < diaries().size(); i++) {
            if (diaries().getJSONObject(i).getString("id").equals(pubId)) {
                return diaries().getJSONObject(i);
            }
        }
        return null;
    }
}
