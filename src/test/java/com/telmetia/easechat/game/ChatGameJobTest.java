package com.telmetia.easechat.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telmetia.app.StubServer.later;
import static com.telmetia.app.StubServer.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptGameBattleRow;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptGameChallengeRow;
import com.telmetia.game.game2.activity.GamePlayType4Activity;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.ImPeer;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGameCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;


/**
 * Chat games against the stand-in server: A is the app, signed in; B, A's friend, acts through the
 * server alone (publishing on PubNub and calling the game server as B's app does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class ChatGameJobTest {

    private ActivityController<Activity> roomScreen;

    @After
    public void tearDown() {
        later(1000);
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();
        }
        IMGenericFramework.getInstance().disconnect();
    }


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

    /** The chat list row showing that name among the rows laid out, or null. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_name);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private String aId;
    private String bId;
    private JSONObject b;

    /** A and B follow each other; the app starts signed in as A and opens B's room (which fetches the game list). */
    private Activity roomWithB() {
        String aName = ServerAccounts.newName("cga");
        String bName = ServerAccounts.newName("cgb");
        b = ServerAccounts.signUp(bName, "secret1");
        ServerAccounts.signUp(aName, "secret1");
        JSONObject a = ServerAccounts.signIn(aName, "secret1");
        for (String[] pair : new String[][]{{a.getString("access_token"), bName}, {b.getString("access_token"), aName}}) {
            JSONObject to = new JSONObject();
            to.put("otherusername", pair[1]);
            assertEquals(200, ServerPeer.post(pair[0], "relationship/follow", to));
        }
        aId = a.getString("booid");
        bId = b.getString("booid");
        HomeActivity home = AppSession.start();
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ChatMsgService.class.getName()));
        Robolectric.buildService(ChatMsgService.class, service).create().startCommand(0, 1);

        // B's hello adds B's row to the chat list; it opens the room, which fetches the game list.
        BooMessage hello = ImPeer.message(bId, aId, 3, "b" + System.nanoTime());
        hello.getBoo_message_chat().setContent("hi A");
        ImPeer.publish(hello, b.getString("access_token"));
        RecyclerView list = find(home.findViewById(R.id.chatConversationFragment), RecyclerView.class);
        assertTrue(until(() -> row(list, bName) != null));
        row(list, bName).performClick();
        roomScreen = open(home);
        assertTrue(until(() -> ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameByID("g2") != null));
        return roomScreen.get();
    }

    @Test
    public void aGameThatBSendsInTheRoomReachesAAndAcceptingStartsItForBoth() {
        Activity room = roomWithB();

        // B sends the battle game Duel into the room, as B's app sends a game card.
        ChatGame duel = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameByID("g2");
        BooMessage invite = gameFromB(duel, ChatGameType.NORMAL, "Beat my score");

        // It reaches A: the room shows Duel's card with its accept button.
        assertTrue(until(() -> find(room.getWindow().getDecorView(), ChatAcceptGameBattleRow.class) != null));
        ChatAcceptGameBattleRow row = find(room.getWindow().getDecorView(), ChatAcceptGameBattleRow.class);
        assertEquals("Duel", ((TextView) row.findViewById(R.id.game_name_tv)).getText().toString());
        assertEquals(room.getString(R.string.accept), ((TextView) row.findViewById(R.id.game_status_tv)).getText().toString());

        // A accepts (once the tap lock from opening the room is let go): the game's zip is
        // fetched, checked and unpacked, and the game starts.
        assertTrue(until(() -> !AppcationClass.isonclick));
        row.findViewById(R.id.game_status_view).performClick();
        assertTrue(until(() -> shadowOf(room).peekNextStartedActivity() != null));
        ActivityController<GamePlayType4Activity> play = open(room);
        WebView page = play.get().findViewById(R.id.wv_game);
        assertTrue(until(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("file://.*/g2/" + duel.getSource_md5() + "/h5/index.html"));

        // The page asks for its match: the server opens a room for both, B is told on B's
        // channel, and the page gets the room with B as the opponent.
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        ReflectionHelpers.callInstanceMethod(bridge, "call",
                ReflectionHelpers.ClassParameter.from(String.class, "gameCenterMatch"),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"data\":{},\"_dscbstub\":\"m1\"}"));
        assertTrue(until(() -> published(bId, "GAME_CHATROOM_MATCHED") != null));
        JSONObject told = published(bId, "GAME_CHATROOM_MATCHED");
        JSONObject game = ((JSONObject) StubServer.state("MatchService")).getJSONObject("rooms").getJSONObject(told.getString("roomId"));
        assertEquals("g2", game.getString("gameid"));
        assertTrue(game.toString().contains(aId) && game.toString().contains(bId));
        assertEquals(invite.getMsgId(), told.getString("id"));
        assertTrue(until(() -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().startsWith("m1(")));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains(bId));
        play.pause().stop().destroy();
    }

    /** The message of that type (its msgT 15 game card, or business name) published on that user's channel, or null. */
    private static JSONObject published(String booid, String kind) {
        JSONArray published = ((JSONObject) StubServer.state("PubNubService")).getJSONArray("messages");
        for (int i = 0; i < published.size(); i++) {
            JSONObject m = published.getJSONObject(i);
            JSONObject message = m.get("message") instanceof JSONObject ? m.getJSONObject("message") : null;
            if (m.getString("channel").equals("user-private-channel." + booid) && message != null
                    && ("GAME_CARD".equals(kind) ? message.getIntValue("msgT") == 15
                    : message.getJSONObject("msgB") != null && kind.equals(message.getJSONObject("msgB").getString("n")))) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void acceptingTheLaterOfTwoChallengesOfOneGameStartsItOnceItsZipIsFetched() {
        Activity room = roomWithB();

        // B sends two challenges of Duel into the room, both live, both on Duel's one zip.
        ChatGame duel = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameByID("g2");
        for (String title : new String[]{"First round", "Second round"}) {
            gameFromB(duel, ChatGameType.CHALLENGE_ROOM_SEND, title);
        }

        // A taps the second one: its zip is fetched, and the game starts once it is in.
        View screen = room.getWindow().getDecorView();
        assertTrue(until(() -> AppSession.shown(screen, "First round") != null
                && AppSession.shown(screen, "Second round") != null));
        assertTrue(until(() -> !AppcationClass.isonclick));
        View second = AppSession.shown(screen, "Second round");
        while (!(second instanceof ChatAcceptGameChallengeRow)) {
            second = (View) second.getParent();
        }
        second.findViewById(R.id.chat_item_content_game).performClick();
        assertTrue(until(() -> shadowOf(room).peekNextStartedActivity() != null));
        ActivityController<GamePlayType4Activity> play = open(room);
        WebView page = play.get().findViewById(R.id.wv_game);
        assertTrue(until(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("file://.*/g2/" + duel.getSource_md5() + "/h5/index.html"));
        play.pause().stop().destroy();
    }

    /** B's card of that game, of that kind and with that title, published as B's app sends it. */
    private BooMessage gameFromB(ChatGame game, ChatGameType kind, String title) {
        BooMessageGameCard card = new BooMessageGameCard();
        card.setGameid(game.getGameid());
        card.setName(game.getName());
        card.setIcon(game.getIcon());
        card.setType(game.getType() + "");
        card.setSource(game.getSource());
        card.setVersion(game.getVersion());
        card.setSource_zip(game.getSource_zip());
        card.setSource_md5(game.getSource_md5());
        card.setPlayers(game.getPlayers());
        card.setPlayer_count(game.getPlayer_count());
        card.setEm(ChatGameExtraMsg.toJson(new ChatGameExtraMsg(kind.getValue(), title)));
        BooMessage invite = ImPeer.message(bId, aId, 15, "b" + System.nanoTime());
        invite.setGcd(card);
        invite.setSst(System.currentTimeMillis());
        ImPeer.publish(invite, b.getString("access_token"));
        return invite;
    }
}
