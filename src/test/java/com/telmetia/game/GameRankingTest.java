/*
 * Seeds the stub server with three new users and their challenge scores: A and B follow each
 * other, and A and C share a school id. It then opens the game profile and ranking screens and
 * checks the level, the per-game rows and the contacts, school and global orders. Helpers post to
 * the server through ServerPeer and read each ranking page's rows from its adapter by reflection.
 * The last part routes RxJava's io scheduler to a TestScheduler and destroys screens before their
 * requests run. It then releases those requests and checks that no error reached RxJava and that
 * the closed profile stayed empty.
 */
package com.telmetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.game.fragment.GameRankingAllSeasonFragment;
import com.telmetia.game.fragment.GameRankingConactFragment;
import com.telmetia.game.game2.activity.GameProfileActivity;
import com.telmetia.game.game2.activity.GameRankingActivity;
import com.telmetia.game.game2.activity.GameRankingSeasonActivity;
import com.telmetia.game.game2.activity.GameSeasonActivity;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.home.HomeActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRankingTest {

    /** Reports a challenge score as the app's single game does (KeyAes body under its key). */
    private static void report(JSONObject user, String gameId, int score) {
        // Builds the score payload, encrypts its JSON text with KeyAes, wraps the result under
        // "data" and posts it with the user's token; any reply other than 200 fails the assertion.
        JSONObject game = new JSONObject();
        game.put("boo_id", user.getString("booid"));
        game.put("game_id", gameId);
        game.put("score", score);
        JSONObject body = new JSONObject();
        body.put("data", KeyAes.encode("YOUR_AES_KEY", game.toJSONString()));
        assertEquals(200, ServerPeer.send(user.getString("access_token"), "POST",
                "https://game.service.example/v2/game/report/challenge", body.toJSONString()));
    }

    private static void follow(JSONObject from, String to) {
        JSONObject body = new JSONObject();
        body.put("otherusername", to);
        assertEquals(200, ServerPeer.post(from.getString("access_token"), "relationship/follow", body));
    }

    /**
     * Every call stores the same school name, so only the id tells schools apart, and users share
     * a school by passing the same id.
     */
    private static void school(JSONObject user, String id) {
        JSONObject body = new JSONObject();
        body.put("id", id);
        body.put("name", "Hill School");
        assertEquals(200, ServerPeer.post(user.getString("access_token"), "school/set", body));
    }

    /** The names that a ranking page lists, top first. */
    private static List<String> names(Object page) {
        // Reads the private field named adapter by reflection, so this depends on the page keeping
        // its rows in a field with exactly that name.
        RecyclerArrayAdapter<GameSeasonExpModel.DataBeanX.DataBean> adapter = ReflectionHelpers.getField(page, "adapter");
        List<String> names = new ArrayList<>();
        for (GameSeasonExpModel.DataBeanX.DataBean row : adapter.getAllData()) {
            names.add(row.getUser_name());
        }
        return names;
    }

    /**
     * Keeps the ranking order but drops every name outside ours; for example [x, C, A, y, B] with
     * ours {A, B, C} gives [C, A, B].
     */
    private static List<String> ours(List<String> names, List<String> ours) {
        List<String> kept = new ArrayList<>(names);
        kept.retainAll(ours);
        return kept;
    }

    @Test
    public void rankingsAndProfileListTheReportedScores() {
        String aName = ServerAccounts.newName("ria");
        String bName = ServerAccounts.newName("rib");
        String cName = ServerAccounts.newName("ric");
        JSONObject b = ServerAccounts.signUp(bName, "secret1");
        JSONObject c = ServerAccounts.signUp(cName, "secret1");
        ServerAccounts.signUp(aName, "secret1");
        JSONObject a = ServerAccounts.signIn(aName, "secret1");
        // A and B are friends; A and C go to one school, as picked on the school screen.
        follow(a, bName);
        follow(b, aName);
        // The id is built from A's generated name, so no other run's users share this school.
        String schoolId = "school-" + aName;
        school(a, schoolId);
        school(c, schoolId);
        // The app's locally stored school id is set to the same id the server holds for A.
        PreferenceManager.getInstance().setNewSchoolID(schoolId);
        // Totals are A 80 + 50 = 130, B 120 and C 250, so contacts rank A over B, the school ranks
        // C over A, and the global order is C, A, B.
        report(a, "g1", 80);
        report(a, "g2", 50);
        report(b, "g1", 120);
        report(c, "g1", 250);
        HomeActivity home = AppSession.start();

        // The profile: level 1 (130 points), the two games played, best first by plays.
        GameProfileActivity profile = Robolectric.buildActivity(GameProfileActivity.class,
                new Intent(home, GameProfileActivity.class).putExtra("booId", a.getString("booid"))).setup().get();
        TextView level = profile.findViewById(R.id.tv_level_name);
        // Compared inside await because the level text only matches once the profile reply has
        // been shown.
        assertTrue(StubServer.await(() -> GameGradeIcon.getGreadName("1", profile).equals(level.getText().toString())));
        RecyclerArrayAdapter<GameProfileModel.DataBean.FavoritesBean> games = ReflectionHelpers.getField(profile, "adapter");
        // Polls until both games are listed with Jump first; its best score of 80 matches A's g1
        // report.
        assertTrue(StubServer.await(() -> games.getCount() == 2 && "Jump".equals(games.getItem(0).getMiniSiteModel().getName())));
        assertEquals(80, games.getItem(0).getBest_score());
        assertEquals(profile.getString(R.string.s_var_badge, "0"),
                ((TextView) profile.findViewById(R.id.tv_badges_size)).getText().toString());
        JSONObject tasks = JSON.parseObject(ServerPeer.fetch(a.getString("access_token"), "GET",
                "https://game.service.example/v2/game/task", null));
        // Reads the task list straight from the server; entry 1 has present equal to 2, matching
        // A's two reports.
        assertEquals(2, tasks.getJSONArray("data").getJSONObject(1).getIntValue("present"));

        // Contacts, school and global rankings, most points first.
        profile.findViewById(R.id.tiers_see_all).performClick();
        GameRankingActivity ranking = AppSession.next(profile);
        // The pages come in tab order: index 0 holds contacts, 1 the school and 2 the global list,
        // which the assertions below rely on.
        List<?> pages = ReflectionHelpers.getField(ranking, "fragments");
        List<String> ours = List.of(aName, bName, cName);
        // Each page loads on its own (the school page may come last).
        assertTrue(StubServer.await(() -> names(pages.get(2)).containsAll(ours)
                && names(pages.get(0)).size() == 2 && names(pages.get(1)).size() == 2));
        assertEquals(List.of(aName, bName), names(pages.get(0)));
        assertEquals(List.of(cName, aName), names(pages.get(1)));
        // The global list holds every user who played on the server (other runs' users too).
        assertEquals(List.of(cName, aName, bName), ours(names(pages.get(2)), ours));
        assertEquals(GameRankingConactFragment.class, pages.get(0).getClass());

        // The season page: all seasons ranked the same way.
        ranking.findViewById(R.id.iv_answer).performClick();
        Activity season = AppSession.next(ranking);
        // Index 1 of the season screen's fragments is the all-seasons page, cast directly.
        GameRankingAllSeasonFragment all = (GameRankingAllSeasonFragment)
                ReflectionHelpers.<List<?>>getField(season, "fragments").get(1);
        assertTrue(StubServer.await(() -> names(all).containsAll(ours)));
        assertEquals(List.of(cName, aName, bName), ours(names(all), ours));
        assertEquals(GameRankingSeasonActivity.class, season.getClass());

        // Season and profile screens left while their data is still on the way: the late replies change nothing.
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now goes to the TestScheduler, so network work waits until
        // triggerActions is called.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        List<Throwable> crashes = new ArrayList<>();
        // Collects the errors that RxJava would otherwise throw, so an undeliverable late reply
        // appears in the list checked below.
        RxJavaPlugins.setErrorHandler(crashes::add);
        GameProfileActivity closed;
        try {
            Robolectric.buildActivity(GameRankingSeasonActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(GameSeasonActivity.class,
                    new Intent(home, GameSeasonActivity.class).putExtra("gameid", "g1")).setup().pause().stop().destroy();
            closed = Robolectric.buildActivity(GameProfileActivity.class, new Intent(home, GameProfileActivity.class)
                    .putExtra("booId", a.getString("booid"))).setup().pause().stop().destroy().get();
            // Three rounds of running the queued io work and then idling the main looper let
            // chained requests and their main-thread callbacks finish.
            for (int step = 0; step < 3; step++) {
                io.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Reset in finally so the replaced handlers do not leak into other tests, even if
            // building an activity throws.
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), crashes);
        assertEquals(0, ReflectionHelpers.<RecyclerArrayAdapter<?>>getField(closed, "adapter").getCount());
        // A null gameTaskModel shows that the late task reply was not stored into the destroyed
        // profile.
        assertEquals(null, ReflectionHelpers.getField(closed, "gameTaskModel"));
    }
}
