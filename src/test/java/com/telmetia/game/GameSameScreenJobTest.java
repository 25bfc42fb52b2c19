/*
 * Plays same-screen games end to end. The first test goes from the discover page through the
 * banner and the optional intro video to the cover flow, downloads and unpacks a game, wins three
 * rounds through the page bridge and replays from the result. The second test opens the screen
 * directly with a game whose zip is kept but whose unpacked page is gone. These screens animate
 * without end, so the tests run the main looper and clock themselves with settle, await and next,
 * and pause the Choreographer before the first same-screen screen opens. Games live under
 * .booGame/<gameid>/<md5> on external storage.
 */
package com.telmetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telmetia.app.AppSession;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.chat.R;
import com.telmetia.discover.DiscoverFragment;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.game.enter.GameSameScreenEnterActivity;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.game.game2.activity.GameSameScreenPlayVideoActivity;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.result.GameSameScreenResultActivity;
import com.telmetia.home.HomeActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class GameSameScreenJobTest {

    /** Calls the app's bridge as the page's script does (window._dsbridge.call) with callback cb. */
    private static void call(WebView web, String method, String data, String cb) {
        // Wraps data and the callback stub into the bridge's argument JSON. For example, round 0
        // sends {"data":{"data":{"p1":3,"p2":1}},"_dscbstub":"go0"}.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        ReflectionHelpers.callInstanceMethod(bridge, "call",
                ReflectionHelpers.ClassParameter.from(String.class, method),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"data\":" + data + ",\"_dscbstub\":\"" + cb + "\"}"));
    }

    /**
     * Moves the app's clock on by millis in 100 ms steps, running at most 1000 due main-looper
     * tasks a step: the screen's endless cloud animations and the home's looping player keep
     * posting, so the looper may never go idle.
     */
    private static void settle(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each pass first runs the due tasks, then returns if the clock has moved far enough.
        // settle(0) therefore only drains the looper, and settle(250) moves the clock 100, 100 and
        // then 50 ms.
        for (long moved = 0; ; moved += 100) {
            // The cap of 1000 tasks keeps a step finite when tasks keep posting new ones.
            for (int i = 0; i < 1000 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            if (moved >= millis) {
                return;
            }
            // Math.min keeps the last step from going past millis.
            ShadowSystemClock.advanceBy(Math.min(100, millis - moved), TimeUnit.MILLISECONDS);
        }
    }

    /** Waits (60 s at most) for the condition while the app's clock moves on. */
    private static boolean await(BooleanSupplier condition) {
        // The deadline uses real time, not the shadow clock that settle moves, so the wait always
        // ends. Each pass moves the app's clock 100 ms.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            settle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Gives threads outside the main looper real time to make progress between checks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports the condition as unmet.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    // Depth-first search that includes view itself and returns the first match of type, or null.
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity that the given one started last, created and shown (the clock bounded). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        // Waits for the start on the bounded clock, then takes it off the queue so that a later
        // call sees the following start.
        assertTrue(await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Builds the class named in the intent and runs setup with that same intent. An
            // unknown class becomes an IllegalStateException.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the cover flow's middle card (the game it shows). */
    private static void tapCard(RecyclerView cards) {
        // A second on the clock gets past the click guard, and settle(0) runs what is due before
        // the tap.
        ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
        settle(0);
        // The middle child of the laid-out cards is the centered one.
        cards.getChildAt(cards.getChildCount() / 2).performClick();
    }

    @Test
    public void sameScreenGameIsDownloadedPlayedAndThreeStarsOpenTheResult() throws Exception {
        String name = ServerAccounts.newName("ssa");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        HomeActivity home = AppSession.start();

        // The discover page's games tile opens the game center; its same-screen banner opens the
        // same-screen games (after the intro video, which is skipped).
        Object discover = null;
        for (Object page : ReflectionHelpers.<Object[]>getField(home, "mPages")) {
            discover = page instanceof DiscoverFragment ? page : discover;
        }
        ReflectionHelpers.<View>getField(discover, "gamesView").performClick();
        GameListAllActivity list = next(home);
        Object center = ReflectionHelpers.getField(list, "gameLeftFragment");
        // Waits for both the banner view and a non-empty game list in the center fragment.
        assertTrue(await(() -> find(list.getWindow().getDecorView(), Banner.class) != null
                && ReflectionHelpers.<List<?>>getField(center, "miniSiteModels") != null
                && !ReflectionHelpers.<List<?>>getField(center, "miniSiteModels").isEmpty()));
        Banner banner = find(list.getWindow().getDecorView(), Banner.class);
        // The same-screen screens animate their clouds without end: frames come only as the
        // clock is moved on, else each frame moves it and the looper never goes idle.
        ShadowChoreographer.setPaused(true);
        // Clicks the banner's first image.
        ReflectionHelpers.<List<View>>getField(banner, "mImageViews").get(0).performClick();
        Activity opened = next(list);
        // The intro video does not always open first; when it does, skip leads on to the game
        // screen.
        if (opened instanceof GameSameScreenPlayVideoActivity) {
            opened.findViewById(R.id.tv_skip).performClick();
            opened = next(opened);
        }
        GameSameScreenEnterActivity games = (GameSameScreenEnterActivity) opened;
        RecyclerView cards = games.findViewById(R.id.fancyCoverFlow);
        // The cover flow comes to rest without its long smooth scroll.
        cards.stopScroll();
        cards.scrollToPosition(300);
        assertTrue(await(() -> cards.getChildCount() > 0));

        // A tap downloads the game's zip, checks its md5 and unpacks it; the next tap loads its page.
        tapCard(cards);
        // down_load turning GONE marks the download, md5 check and unpacking as finished.
        assertTrue(await(() -> games.findViewById(R.id.down_load).getVisibility() == View.GONE));
        File dir = new File(Environment.getExternalStorageDirectory(), ".booGame/g3");
        File[] kept = dir.listFiles();
        // There is exactly one version folder, and its name equals the md5 of the g3.zip kept
        // inside it.
        assertEquals(1, kept.length);
        assertEquals(kept[0].getName(), DigestUtils.getFileMD5String(new File(kept[0], "g3.zip")));
        assertTrue(new File(kept[0], "h5/index.html").isFile());
        tapCard(cards);
        WebView page = games.findViewById(R.id.wv_game);
        assertTrue(await(() -> shadowOf(page).getLastLoadedUrl() != null));
        // The page loads index.html from that version folder.
        assertEquals("file://" + kept[0].getAbsolutePath() + "/h5/index.html", shadowOf(page).getLastLoadedUrl());

        // Each game over that the bottom player wins gives a star; the third opens the result.
        View[] stars = {games.findViewById(R.id.iv_bottom_start_one_1), games.findViewById(R.id.iv_bottom_start_two_1),
                games.findViewById(R.id.iv_bottom_start_three_1)};
        for (int round = 0; round < 3; round++) {
            // Each call uses its own callback name, go0 to go2, with p1 3 and p2 1.
            call(page, "gameover", "{\"data\":{\"p1\":3,\"p2\":1}}", "go" + round);
            // The lambda needs an effectively final copy of round.
            int won = round;
            assertTrue(await(() -> stars[won].getVisibility() == View.VISIBLE));
            // After each round the page is hidden until the next tap shows it.
            assertEquals(View.GONE, page.getVisibility());
            if (round < 2) {
                // No result screen starts before the third star.
                assertFalse(shadowOf(games).peekNextStartedActivity() != null);
                tapCard(cards);
                assertTrue(await(() -> page.getVisibility() == View.VISIBLE));
            }
        }
        GameSameScreenResultActivity result = next(games);
        // The result is opened as a win for the player.
        assertTrue(result.getIntent().getBooleanExtra("isMyWin", false));
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_bottom_sun).getVisibility());

        // Replay: the result closes and the stars are cleared for a new game.
        result.findViewById(R.id.tv_replay).performClick();
        assertTrue(result.isFinishing());
        // The shadow hands the finished result's reply to the game screen with RESULT_OK, and that
        // reply clears the stars.
        shadowOf(games).receiveResult(result.getIntent(), Activity.RESULT_OK, null);
        for (View star : stars) {
            assertEquals(View.GONE, star.getVisibility());
        }
    }

    @Test
    public void aKeptZipWhosePageIsGoneIsUnpackedAgainOnANewScreen() throws Exception {
        String name = ServerAccounts.newName("ssk");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        HomeActivity home = AppSession.start();

        // A game's zip kept from an earlier visit with the md5 the list names, its unpacked page gone.
        File zip = new File(Environment.getExternalStorageDirectory(), "k9.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("h5/index.html"));
            out.write("<html></html>".getBytes("UTF-8"));
            out.closeEntry();
        }
        // The folder is named by this digest, and source_md5 below repeats it, so the screen finds
        // a kept zip that matches the list.
        String md5 = DigestUtils.getFileMD5String(zip);
        File kept = new File(Environment.getExternalStorageDirectory(), ".booGame/k9/" + md5);
        assertTrue(kept.mkdirs());
        assertTrue(zip.renameTo(new File(kept, "k9.zip")));
        MiniSiteModel game = new MiniSiteModel();
        game.setGameid("k9");
        game.setName("Kept");
        game.setSource_zip("https://games.example/k9.zip");
        game.setSource_md5(md5);
        ArrayList<MiniSiteModel> games = new ArrayList<>();
        games.add(game);

        // Paused before the screen starts, for the same endless animation reason as in the first
        // test.
        ShadowChoreographer.setPaused(true);
        // The screen gets its games from the "model" extra instead of from the server.
        GameSameScreenEnterActivity screen = Robolectric.buildActivity(GameSameScreenEnterActivity.class,
                new Intent(home, GameSameScreenEnterActivity.class).putExtra("model", games)).setup().get();
        RecyclerView cards = screen.findViewById(R.id.fancyCoverFlow);
        cards.stopScroll();
        cards.scrollToPosition(300);
        assertTrue(await(() -> cards.getChildCount() > 0));

        // The first tap unpacks the kept zip again; the next loads its page.
        tapCard(cards);
        // The first tap recreates h5/index.html inside the kept folder.
        assertTrue(await(() -> new File(kept, "h5/index.html").isFile()));
        tapCard(cards);
        WebView page = screen.findViewById(R.id.wv_game);
        assertTrue(await(() -> shadowOf(page).getLastLoadedUrl() != null));
        // The page loads from the kept folder, not from a new download.
        assertEquals("file://" + kept.getAbsolutePath() + "/h5/index.html", shadowOf(page).getLastLoadedUrl());
    }
}
