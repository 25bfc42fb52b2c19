/*
 * Plays one journey from a chat card to a mini site on Robolectric. Two accounts are made mutual
 * followers on StubServer, the app runs signed in as A, and B's messages reach A through
 * ImPeer.publish with B's token. B's first message adds a conversation row whose tap opens the
 * room; B then sends a mini-site card built from the site's detail record, and tapping that card
 * opens MiniSiteActivity. From there the test acts as the page's script, calling bridge methods
 * through the WebView's "_dsbridge" interface and reading the JavaScript the app evaluates in
 * reply. The room's controller is kept in roomScreen so tearDown can close it and disconnect IM
 * after each run.
 */
package com.telmetia.discover.minisite;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.AppSession;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.easechat.room.widget.chatrow.ChatAcceptMinisiteRow;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.ImPeer;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageMiniCard;
import com.telmetia.pubnubsdk.util.BooidSort;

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
 * A mini site opened from a chat card: A is the app, signed in; B, A's friend, acts through the
 * server alone (publishing on PubNub as B's app does). The page's script is stood in for by calls
 * on the bridge handlers that the site registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class MiniSiteCardJobTest {

    // Holds the room's controller from the test to tearDown. It stays null when the test fails
    // before the room opens, which is why tearDown checks it before closing.
    private ActivityController<Activity> roomScreen;

    @After
    public void tearDown() {
        // Lets time pass first, so delayed work scheduled by the last taps has run before the room
        // is taken down.
        later(1000);
        if (roomScreen != null) {
            // Pause, stop and destroy run in the order the platform uses when a screen is left.
            // The mini-site screen is not closed here, for the reason given in the note at the
            // test's end.
            roomScreen.pause().stop().destroy();
        }
        // IMGenericFramework is reached through a static instance that outlives this test, so its
        // connection is closed here rather than carried into the next test.
        IMGenericFramework.getInstance().disconnect();
    }


    // Searches depth-first, in child order. The view itself is returned if it is of the type;
    // otherwise the first match among its descendants is returned, or null when none matches.
    // Visibility is not checked, so a hidden view of the type can be returned.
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
        // Only the rows the RecyclerView has laid out are its children, so a row scrolled out of
        // view gives null. This helper never moves the list, so callers poll with until.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an item_name view give null here and are skipped. The whole text must
            // match, so a name that only starts with the wanted one does not count.
            TextView text = list.getChildAt(i).findViewById(R.id.item_name);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call opens the
        // next start that is still pending. With nothing started the intent is null and
        // getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is looked up from the intent's component name, so T only casts at the
            // caller. setup() takes the new screen through create, start and resume with the very
            // intent that was started.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the app's bridge as the page's script does (window._dsbridge.call) with callback cb. */
    private static void call(WebView web, String method, String data, String cb) {
        // The bridge object registered under "_dsbridge" is invoked by its method name "call" with
        // two String arguments. For example, call(web, "login", "{\"timeout\":86400}", "in") sends
        // method "login" with {"data":{"timeout":86400},"_dscbstub":"in"}. The data is spliced in
        // raw and must already be JSON, while cb is wrapped in quotes.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        ReflectionHelpers.callInstanceMethod(bridge, "call",
                ReflectionHelpers.ClassParameter.from(String.class, method),
                ReflectionHelpers.ClassParameter.from(String.class, "{\"data\":" + data + ",\"_dscbstub\":\"" + cb + "\"}"));
    }

    /** The page's answer to the call with callback cb, once it came. */
    private static String answer(WebView web, String cb) {
        // Only the last evaluated script is looked at, so each call must be answered before the
        // next one is made. The "(" after cb keeps a callback named "in" from matching a script
        // that starts with "inner(".
        assertTrue(until(() -> shadowOf(web).getLastEvaluatedJavascript() != null
                && shadowOf(web).getLastEvaluatedJavascript().startsWith(cb + "(")));
        // Returns the whole script, callback name and arguments together, so callers check it with
        // contains.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void aMiniSiteCardFromAFriendOpensTheSiteWhoseBridgeCallsAnswer() {
        String aName = ServerAccounts.newName("mca");
        String bName = ServerAccounts.newName("mcb");
        // B's sign-up answer is kept for B's access token and booid. A is signed in separately,
        // because A's token and booid are read from the sign-in answer.
        JSONObject b = ServerAccounts.signUp(bName, "secret1");
        ServerAccounts.signUp(aName, "secret1");
        JSONObject a = ServerAccounts.signIn(aName, "secret1");
        // Each pair is {token of the follower, name to follow}: first A follows B, then B follows
        // A, so the two are friends both ways. Every follow must answer with status 200.
        for (String[] pair : new String[][]{{a.getString("access_token"), bName}, {b.getString("access_token"), aName}}) {
            JSONObject to = new JSONObject();
            to.put("otherusername", pair[1]);
            assertEquals(200, ServerPeer.post(pair[0], "relationship/follow", to));
        }
        String aId = a.getString("booid");
        String bId = b.getString("booid");
        HomeActivity home = AppSession.start();
        // The gender as the profile's gender screen saves it (the mini site's profile carries it).
        PreferenceManager.getInstance().setRegisterSEX("1");
        Intent service;
        // Started services are drained in the order they were started until ChatMsgService's
        // intent comes up. If that service was never started, getNextStartedService gives null and
        // the loop fails on it.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ChatMsgService.class.getName()));
        // Robolectric runs no started service by itself. The chat service is therefore built from
        // the very intent the app sent and given one start command, with flags 0 and start id 1.
        Robolectric.buildService(ChatMsgService.class, service).create().startCommand(0, 1);

        // B's hello adds B's row to the chat list; it opens the room.
        BooMessage hello = ImPeer.message(bId, aId, 3, "b" + System.nanoTime());
        hello.getBoo_message_chat().setContent("hi A");
        ImPeer.publish(hello, b.getString("access_token"));
        RecyclerView list = find(home.findViewById(R.id.chatConversationFragment), RecyclerView.class);
        // The row shows only after B's message has gone through the server to A's chat service and
        // the list has laid it out, hence the poll.
        assertTrue(until(() -> row(list, bName) != null));
        row(list, bName).performClick();
        // The row's click started the room; open takes that start off the queue and builds the
        // room with it.
        roomScreen = open(home);
        Activity room = roomScreen.get();

        // B shares the mini site Campus Quiz into the room, as B's app sends its card.
        JSONObject site = JSON.parseObject(ServerPeer.fetch(b.getString("access_token"), "GET",
                "https://game.service.example/v2/game/detail/m1", null)).getJSONArray("data").getJSONObject(0);
        BooMessageMiniCard card = new BooMessageMiniCard();
        card.setGameid(site.getString("gameid"));
        card.setName(site.getString("name"));
        card.setIcon(site.getString("icon"));
        card.setType(site.getString("type"));
        card.setSource(site.getString("source"));
        card.setVersion(site.getString("version"));
        card.setSource_zip(site.getString("source_zip"));
        card.setSource_md5(site.getString("source_md5"));
        card.setDesc(site.getString("desc"));
        card.setMn(site.getString("name"));
        card.setMc(site.getString("icon"));
        card.setDl(site.getString("dl"));
        // Unlike the hello, this message carries the card, set through setMcd, and no chat text.
        BooMessage shared = ImPeer.message(bId, aId, 17, "b" + System.nanoTime());
        shared.setMcd(card);
        ImPeer.publish(shared, b.getString("access_token"));

        // The card shows in A's room; a tap opens the site, whose zip is fetched, checked and
        // unpacked, and the page loads at the card's address.
        assertTrue(until(() -> find(room.getWindow().getDecorView(), ChatAcceptMinisiteRow.class) != null));
        // The static AppcationClass.isonclick flag may still be set by the tap that opened the
        // room, so the card is tapped only once the flag is clear.
        assertTrue(until(() -> !AppcationClass.isonclick));
        find(room.getWindow().getDecorView(), ChatAcceptMinisiteRow.class).findViewById(R.id.chat_item_content_mini_view).performClick();
        // The zip is fetched, checked and unpacked before the site screen starts. The start is
        // therefore awaited with peek, which leaves it queued for open to take.
        assertTrue(until(() -> shadowOf(room).peekNextStartedActivity() != null));
        ActivityController<MiniSiteActivity> siteScreen = open(room);
        WebView web = siteScreen.get().findViewById(R.id.dwebview);
        assertTrue(until(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The loaded file sits under a folder named m1 and then under the card's source_md5, so
        // the unpacked copy is keyed by site and by zip digest. The query from=discover and the
        // fragment #/home follow index.html.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("file://.*/m1/" + site.getString("source_md5") + "/h5/index.html\\?from=discover#/home"));

        // The page's login gets the open platform's js code for A and the site.
        call(web, "login", "{\"timeout\":86400}", "in");
        String login = answer(web, "in");
        // OpenPlatformService's state keys each issued code by "<booid>/<site id>", here aId +
        // "/m1". The login answer must carry that entry's jscode.
        assertTrue(until(() -> ((JSONObject) StubServer.state("OpenPlatformService")).containsKey(aId + "/m1")));
        assertTrue(login.contains(((JSONObject) StubServer.state("OpenPlatformService")).getJSONObject(aId + "/m1").getString("jscode")));

        // User infos: A's own and B's, by their open ids; the profile: A's.
        call(web, "getUserInfos", "{\"openIds\":[\"" + aId + "\",\"" + bId + "\"]}", "users");
        String users = answer(web, "users");
        assertTrue(users, users.contains("\"" + aName + "\"") && users.contains("\"" + bName + "\""));
        // profile is called with empty data and must answer with A's booid and name, not B's.
        call(web, "profile", "{}", "me");
        String me = answer(web, "me");
        assertTrue(me, me.contains(aId) && me.contains(aName));

        // Share: the system's share sheet with the page's title and address.
        call(web, "share", "{\"url\":\"https://minisite.example/m1/\",\"title\":\"Campus Quiz\",\"cover\":\""
                + site.getString("icon") + "\"}", "share");
        assertTrue(until(() -> shadowOf(siteScreen.get()).peekNextStartedActivity() != null));
        Intent sheet = shadowOf(siteScreen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertEquals("Campus Quiz https://minisite.example/m1/",
                sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A feature chat with B, for a post whose room carries no scene: its chat room opens.
        call(web, "featureChat", "{\"room\":{\"ms_id\":\"m1\",\"post_id\":\"p1\",\"from_id\":\"" + aId
                + "\",\"from_name\":\"" + aName + "\",\"to_id\":\"" + bId + "\",\"to_name\":\"" + bName + "\"}}", "chat");
        assertTrue(until(() -> shadowOf(siteScreen.get()).peekNextStartedActivity() != null));
        Intent chat = shadowOf(siteScreen.get()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(BooidSort.minisiteChatRoomid("m1", "p1", aId, bId), chat.getStringExtra("room_id"));
        // (The site is left open: its onDestroy ends the process, which the site has to itself in the app.)
    }
}
