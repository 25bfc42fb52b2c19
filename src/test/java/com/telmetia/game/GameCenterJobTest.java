/*
 * Drives the app end to end against StubServer. Two accounts sign up; the app signs in as one,
 * opens the game center from the discover page, plays a single game through its web page's bridge,
 * and then plays a battle game that pairs with the second user, who joins straight over the
 * server. Server effects are read from StubServer.state for the rank, pub/sub and match services.
 * Page effects are read from the WebView shadow's bridge and its last evaluated script. The order
 * matters: the single game's card must stay open for its ranking list, and the match must be
 * waiting before the second user starts.
 */
package com.telmetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.discover.DiscoverFragment;
import com.telmetia.game.enter.GameEnterActivity;
import com.telmetia.game.game2.activity.GameListAllActivity;
import com.telmetia.game.game2.activity.GameRankListActivity;
import com.telmetia.game.game2.activity.GamePlayType4Activity;
import com.telmetia.game.game2.activity.SingleGamePlayActivity;
import com.telmetia.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class GameCenterJobTest {

    /** Calls the app's bridge as the page's script does (window._dsbridge.call) with callback cb. */
    private static void call(WebView web, String method, String data, String cb) {
        // Looks up the interface registered under "_dsbridge" and calls its call method with the
        // method name and a JSON argument string. For example, "gameover" with data {"score":90}
        // and cb "go" sends {"data":{"score":90},"_dscbstub":"go"}.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        ReflectionHelpers.callInstanceMethod(bridge, "call",
                ReflectionHelpers.ClassParameter.from(String.class, method),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"data\":" + data + ",\"_dscbstub\":\"" + cb + "\"}"));
    }

    private static String answer(WebView web, String cb) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Only the most recently evaluated script is checked. It counts as the answer only if it
        // starts with the callback name and "(", as in "m1(...)". A later script hides an earlier
        // answer, and null means there is no answer yet.
        return js != null && js.startsWith(cb + "(") ? js : null;
    }

    /** Taps the row of the game center that shows the name (past the screens' double-tap guard). */
    private static void tapRow(Activity list, String name) {
        // The list comes from the server, so the test waits until the text is on screen before
        // looking it up.
        assertTrue(StubServer.await(() -> AppSession.shown(list.getWindow().getDecorView(), name) != null));
        View row = AppSession.shown(list.getWindow().getDecorView(), name);
        // Climbs from the matched text view up to the first ancestor with a click listener, which
        // is the row itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // Moving the clock a second ahead gets past the guard, which would otherwise drop a click
        // that follows soon after the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.performClick();
    }

    private static DialogFragment countDown(SingleGamePlayActivity play) {
        // The dialog is looked up by tag on every call because it appears only after game over.
        // Before that the lookup gives null.
        return (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("count_down");
    }

    @Test
    public void gameCenterPlaysASingleAndABattleGame() {
        String aName = ServerAccounts.newName("gca");
        String bName = ServerAccounts.newName("gcb");
        // Both users sign up, but only a signs in, so the app session is a's. b's reply keeps the
        // token that later joins the match from outside the app.
        JSONObject b = ServerAccounts.signUp(bName, "secret1");
        ServerAccounts.signUp(aName, "secret1");
        String a = ServerAccounts.signIn(aName, "secret1").getString("booid");
        HomeActivity home = AppSession.start();

        // The discover page's games tile opens the game center, which lists the server's games.
        Object discover = null;
        // Keeps the DiscoverFragment among the home pages; the last one found wins, and the result
        // is null if there is none.
        for (Object page : ReflectionHelpers.<Object[]>getField(home, "mPages")) {
            discover = page instanceof DiscoverFragment ? page : discover;
        }
        ReflectionHelpers.<View>getField(discover, "gamesView").performClick();
        GameListAllActivity list = AppSession.next(home);

        // The single game: its card downloads, checks and unpacks the zip, then the game plays.
        tapRow(list, "Jump");
        GameEnterActivity card = AppSession.next(list);
        // Its invite shares a short link that the link server made.
        card.findViewById(R.id.btn_invite).performClick();
        // The chooser starts only after the link server answers, so the test waits for it. The
        // share itself is the chooser's EXTRA_INTENT.
        assertTrue(StubServer.await(() -> shadowOf(card).peekNextStartedActivity() != null));
        Intent share = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("Jump http://link\\.service\\.example/\\w+"));
        // The clock moves on again so that the start tap is not taken as a double tap after the
        // invite tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        card.findViewById(R.id.rl_start).performClick();
        assertTrue(StubServer.await(() -> shadowOf(card).peekNextStartedActivity() != null));
        SingleGamePlayActivity single = AppSession.next(card);
        WebView page = single.findViewById(R.id.wv_game);
        // The page loads from the unpacked zip, inside a folder for game g1 named by 32 hex
        // digits.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("file://.*/g1/[0-9a-f]{32}/h5/index.html"));

        // The page's game over: the score is reported, then the extra-life offer and the result.
        call(page, "gameover", "{\"score\":90}", "go");
        // Game over brings up the count-down dialog. The RankService state is a list of reports,
        // and its last entry is this game's.
        assertTrue(StubServer.await(() -> countDown(single) != null && countDown(single).getView() != null));
        JSONObject report = ((JSONArray) StubServer.state("RankService")).getJSONObject(
                ((JSONArray) StubServer.state("RankService")).size() - 1);
        assertEquals(a, report.getString("boo_id"));
        assertEquals(90, report.getIntValue("score"));
        // Declining the extra life switches the same dialog to its score view, which shows the
        // reported 90.
        countDown(single).getView().findViewById(R.id.tv_no_thanks).performClick();
        assertTrue(StubServer.await(() -> countDown(single) != null && countDown(single).getView() != null
                && countDown(single).getView().findViewById(R.id.score_view).getVisibility() == View.VISIBLE));
        assertEquals("90", ((TextView) countDown(single).getView().findViewById(R.id.tv_result_score)).getText().toString());
        // The card's ranking list shows the reported score as the player's own.
        card.findViewById(R.id.tv_rankinglist).performClick();
        GameRankListActivity ranks = AppSession.next(card);
        // s_ur_var_score formats the player's own score, here "90", and the test waits until the
        // ranking list shows that text.
        assertTrue(StubServer.await(() -> AppSession.shows(ranks, ranks.getString(R.string.s_ur_var_score, "90"))));

        // The battle game: the page asks for a match; alone, the request waits unanswered.
        tapRow(list, "Duel");
        GamePlayType4Activity battle = AppSession.next(list);
        WebView arena = battle.findViewById(R.id.wv_game);
        assertTrue(StubServer.await(() -> shadowOf(arena).getLastLoadedUrl() != null));
        call(arena, "gameCenterMatch", "{}", "m1");
        // MatchService keeps waiting players by game id. a's booid under g2 means a is queued, and
        // m1 has no answer yet.
        assertTrue(StubServer.await(() -> a.equals(match().getJSONObject("waiting").getString("g2"))));
        assertEquals(null, answer(arena, "m1"));

        // The other user asks for the same game: both are in one room, each told on their channel.
        JSONObject room = JSON.parseObject(ServerPeer.fetch(b.getString("access_token"), "POST",
                "https://game.service.example/match/start", "{\"gameid\":\"g2\"}")).getJSONObject("data");
        // The server's reply to b names a as the other player, which shows that b was paired with
        // the waiting a.
        assertEquals(a, room.getJSONObject("players_ee").getString("booid"));
        // a's page gets its m1 callback only now, and the callback carries b's booid.
        assertTrue(StubServer.await(() -> answer(arena, "m1") != null));
        assertTrue(answer(arena, "m1").contains(b.getString("booid")));
        JSONArray published = ((JSONObject) StubServer.state("PubNubService")).getJSONArray("messages");
        // Counts the GAME_MATCHED messages published for this room, skipping entries without a
        // message or msgB. Two means one was sent to each player.
        int told = 0;
        for (int i = 0; i < published.size(); i++) {
            JSONObject m = published.getJSONObject(i).getJSONObject("message");
            if (m != null && m.getJSONObject("msgB") != null && "GAME_MATCHED".equals(m.getJSONObject("msgB").getString("n"))
                    && room.getString("roomid").equals(m.getString("roomId"))) {
                told++;
            }
        }
        assertEquals(2, told);
        // Once the players are paired, g2 has no waiting entry left.
        assertFalse(match().getJSONObject("waiting").containsKey("g2"));

        // The page's end of the battle: the room's result is stored on the server.
        call(arena, "gameover1v1", "{\"winner\":\"" + a + "\"}", "end");
        // The app passes gameover1v1 on to the server, and MatchService stores the winner on the
        // room.
        assertTrue(StubServer.await(() -> a.equals(match().getJSONObject("rooms")
                .getJSONObject(room.getString("roomid")).getString("winner"))));
    }

    private static JSONObject match() {
        // The stub match service's shared state, holding "waiting" by game id and "rooms" by room
        // id.
        return (JSONObject) StubServer.state("MatchService");
    }
}
