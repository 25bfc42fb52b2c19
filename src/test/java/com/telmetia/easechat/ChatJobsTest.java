package com.telmetia.easechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telmetia.app.StubServer.later;
import static com.telmetia.app.StubServer.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.app.sinch.SinchHelp;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.ImPeer;
import com.telmetia.pubnubsdk.type.BooMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * One-to-one chat against the stand-in server: A is the app, signed in; B acts through the server
 * alone (publishing on PubNub as the app does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class ChatJobsTest {

    private JSONObject a;
    private JSONObject b;
    private String aName;
    private String bName;
    private ActivityController<HomeActivity> homeScreen;
    private ActivityController<Activity> roomScreen;

    /**
     * What a new process has: no tap lock left held.
     */
    @Before
    public void setUp() {
        com.other.AppcationClass.isonclick = false;
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Lets the screens' click guards (reset a moment after each click) and IM end as the app
     * leaves them, so no later test starts with a guard held or a subscription of this one.
     */
    @After
    public void tearDown() {
        later(1000);
        // The room leaves as the user leaves it: its presenter stops hearing the app's events
        // (a later test's more-panel picks went to rooms left open before).
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();
        }
        IMGenericFramework.getInstance().disconnect();
    }

    /** Signs up A and B, friends of each other on the server, and signs the app in as A. */
    private void signedIn() {
        aName = ServerAccounts.newName("ann");
        bName = ServerAccounts.newName("bob");
        b = ServerAccounts.signUp(bName, "secret1");
        ServerAccounts.signUp(aName, "secret1");
        a = ServerAccounts.signIn(aName, "secret1");
        JSONObject toB = new JSONObject();
        toB.put("otherusername", bName);
        assertEquals(200, ServerPeer.post(a.getString("access_token"), "relationship/follow", toB));
        JSONObject toA = new JSONObject();
        toA.put("otherusername", aName);
        assertEquals(200, ServerPeer.post(b.getString("access_token"), "relationship/follow", toA));
    }

    /**
     * The app from its launcher on Wi-Fi: the splash, the Unity host (which starts IM and the chat
     * service, started here as the system would) and the home it opens, subscribed on PubNub.
     */
    private HomeActivity start() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity unity = next(splash);
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ChatMsgService.class.getName()));
        Robolectric.buildService(ChatMsgService.class, service).create().startCommand(0, 1);
        homeScreen = Robolectric.buildActivity(HomeActivity.class, shadowOf(unity).getNextStartedActivity()).setup();
        HomeActivity home = homeScreen.get();
        String channel = "\"user-private-channel." + a.getString("booid") + "\"";
        assertTrue(StubServer.await(() -> StubServer.state("PubNubService").toString().contains(channel)
                && BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(b.getString("booid")) != null));
        return home;
    }

    private static <T extends Activity> T next(Activity from) {
        return Robolectric.<T>buildActivity(nextType(from), shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The screen that a click on this one opened; it goes back with pause, stop and destroy. */
    private static <T extends Activity> ActivityController<T> open(Activity from) {
        return Robolectric.<T>buildActivity(nextType(from), shadowOf(from).getNextStartedActivity()).setup();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> nextType(Activity from) {
        try {
            return (Class<T>) Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private BooMessage fromB(int type) {
        return ImPeer.message(b.getString("booid"), a.getString("booid"), type, "b" + System.nanoTime());
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int scrolledTo;

    /**
     * The chat list row named so among the rows laid out; else the list moves on by one row for the
     * next look (the list's header and the mini-site rows may fill the screen).
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.item_name);
            if (name != null && name.getText().toString().equals(text)) {
                return row;
            }
        }
        int count = list.getAdapter().getItemCount();
        if (count > 0) {
            list.scrollToPosition(scrolledTo++ % count);
        }
        return null;
    }

    /** The room with B, opened from the chat list row that B's first message adds. */
    private Activity roomWithB() {
        HomeActivity home = start();
        BooMessage text = fromB(3);
        text.getBoo_message_chat().setContent("hi A");
        ImPeer.publish(text, b.getString("access_token"));
        RecyclerView list = recycler(home.findViewById(R.id.chatConversationFragment).findViewById(R.id.recyclerview));
        assertTrue(StubServer.await(() -> row(list, bName) != null));
        row(list, bName).performClick();
        // The room covers the home, which stops as on a device: its Me page's looping background
        // video stops with it (left playing, each loop of the stand-in player schedules its next
        // loop twice, and the main looper floods within seconds of the clock).
        homeScreen.pause().stop();
        roomScreen = open(home);
        return roomScreen.get();
    }

    /** The messages of a type that A published on B's channel, as the server holds them. */
    private com.alibaba.fastjson.JSONArray sentToB(int type) {
        return sentTo(b.getString("booid"), type);
    }

    /** The messages of a type that A published on that user's private channel. */
    private com.alibaba.fastjson.JSONArray sentTo(String booid, int type) {
        com.alibaba.fastjson.JSONArray sent = new com.alibaba.fastjson.JSONArray();
        for (Object o : ((JSONObject) StubServer.state("PubNubService")).getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("channel").equals("user-private-channel." + booid)
                    && m.get("message") instanceof JSONObject && a.getString("booid").equals(m.getJSONObject("message").getString("msgFId"))
                    && m.getJSONObject("message").getIntValue("msgT") == type) {
                sent.add(m.getJSONObject("message"));
            }
        }
        return sent;
    }

    /** A third user, Cal, a friend of A on the server (someone to hand on as a card or a forward). */
    private JSONObject friendOfA() {
        String name = ServerAccounts.newName("cal");
        JSONObject c = ServerAccounts.signUp(name, "secret1");
        for (String[] pair : new String[][]{{c.getString("access_token"), aName},
                {a.getString("access_token"), name}}) {
            JSONObject to = new JSONObject();
            to.put("otherusername", pair[1]);
            assertEquals(200, ServerPeer.post(pair[0], "relationship/follow", to));
        }
        return c;
    }

    /** Clicks the view that handles taps on the shown text (the text itself or a parent). */
    private static void tap(View root, String text) {
        View view = AppSession.shown(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        later(600);
    }

    /** Taps the row so named in the screen's list, moving the list until it is laid out. */
    private static void tapRow(Activity screen, String name) {
        RecyclerView list = recycler(screen.getWindow().getDecorView());
        for (int i = 0; AppSession.shown(list, name) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            later(100);
        }
        tap(list, name);
    }

    /** Picks the item so named in the room's more panel, opening the panel if it is closed. */
    private static void more(Activity room, int label) {
        // The more button ignores taps while the room's click guard from the last tap is held.
        assertTrue(until(() -> {
            if (AppSession.shown(room.findViewById(R.id.bottom_layout), room.getString(label)) != null) {
                return true;
            }
            if (!com.other.AppcationClass.isonclick) {
                room.findViewById(R.id.more_btn).performClick();
            }
            return false;
        }));
        later(600);
        tap(room.findViewById(R.id.bottom_layout), room.getString(label));
    }

    /** The first laid-out sticker of a sticker pack's page under that view, or null. */
    private static View sticker(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof me.drakeet.multitype.MultiTypeAdapter) {
            RecyclerView list = (RecyclerView) view;
            java.util.List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
            for (int i = 0; i < list.getChildCount(); i++) {
                int at = list.getChildAdapterPosition(list.getChildAt(i));
                if (at >= 0 && at < items.size() && items.get(at) instanceof com.telmetia.camera.sticker.model.StickerModel) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = sticker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The room's messages as its list holds them. */
    @SuppressWarnings("unchecked")
    private static java.util.List<com.telmetia.easechat.room.enity.MessageInfo> inRoom(Activity room) {
        return ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<com.telmetia.easechat.room.enity.MessageInfo>)
                recycler(room.findViewById(R.id.chat_list)).getAdapter()).getAllData();
    }

    /** Whether the room lists more than that many messages, the last of them a call's. */
    private static boolean callListedAfter(Activity room, int listed) {
        return inRoom(room).size() > listed && inRoom(room).get(inRoom(room).size() - 1)
                .chatMsg.getMime_type() == com.telmetia.easechat.chatim.ChatMsgMimeType.VOICE_CALL.getValue();
    }

    /** Uploads a file to the upload service on B's behalf as the app does; its address. */
    private static String uploadedForB(String kind, byte[] data, String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), data);
        String md5 = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)).toString(16);
        md5 = "0".repeat(32 - md5.length()) + md5;
        String answer = kind.equals("photo")
                ? com.telmetia.friendssdk.localalgorithm.util.UploadUtil.uploadPhotoFile(file, com.telmetia.friendssdk.server.NetworkManager.Uri_Upload_Photo, md5)
                : kind.equals("video") ? com.telmetia.friendssdk.localalgorithm.util.UploadUtil.uploadVideoFile(file, com.telmetia.friendssdk.server.NetworkManager.Uri_Upload_Video, md5)
                : com.telmetia.friendssdk.localalgorithm.util.UploadUtil.uploadVoiceFile(file, com.telmetia.friendssdk.server.NetworkManager.Uri_Upload_Audio, md5);
        JSONObject data1 = com.alibaba.fastjson.JSON.parseObject(answer).getJSONObject("data");
        return data1.getString(kind.equals("photo") ? "photoUrl" : "videoUrl");
    }

    @Test
    public void bsMessagesOfEachKindArriveAndShowInTheRoom() throws Exception {
        signedIn();
        JSONObject c = friendOfA();
        Activity room = roomWithB();
        String photoUrl = uploadedForB("photo", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, "b.jpg");
        String voiceUrl = uploadedForB("audio", "#!AMR\nvoice of B".getBytes(java.nio.charset.StandardCharsets.UTF_8), "b.amr");
        String videoUrl = uploadedForB("video", "ftypmp42 clip of B".getBytes(java.nio.charset.StandardCharsets.UTF_8), "b.mp4");

        BooMessage photo = fromB(2);
        photo.getBoo_message_photo().setWeb_url(photoUrl);
        photo.getBoo_message_photo().setThumbnail_url(photoUrl);
        BooMessage video = fromB(1);
        video.getBoo_message_video().setWeb_url(videoUrl);
        video.getBoo_message_video().setThumbnail_url(photoUrl);
        video.getBoo_message_video().setDuration(1);
        video.getBoo_message_video().setFile_format("MP4");
        video.getBoo_message_video().setMd5_verify("md5");
        BooMessage gif = fromB(4);
        gif.getBoo_message_gif().setWeb_url("https://media.giphy.com/media/dog01/200_d.gif");
        gif.getBoo_message_gif().setThumbnail_url("https://media.giphy.com/media/dog01/200_d.gif");
        BooMessage sticker = fromB(14);
        sticker.getBoo_message_sticker().setSticker_id("boo_sticker_data_2_3");
        sticker.getBoo_message_sticker().setWeb_url(photoUrl);
        sticker.getBoo_message_sticker().setThumbnail_url(photoUrl);
        BooMessage voice = fromB(6);
        voice.getBoo_message_voice().setWeb_url(voiceUrl);
        voice.getBoo_message_voice().setDuration(3);
        BooMessage card = fromB(10);
        card.getBoo_message_name_card().setBooId(c.getString("booid"));
        card.getBoo_message_name_card().setUsername(c.getString("username"));
        BooMessage place = fromB(5);
        place.getBoo_message_location().setLa(22.54);
        place.getBoo_message_location().setLo(114.06);
        place.getBoo_message_location().setAn("Harbour");
        place.getBoo_message_location().setAp(photoUrl);
        java.util.Map<String, Integer> kinds = new java.util.LinkedHashMap<>();
        kinds.put(photo.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.PHOTO.getValue());
        kinds.put(video.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.VIDEO.getValue());
        kinds.put(gif.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.GIPHY.getValue());
        kinds.put(sticker.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.STICKER.getValue());
        kinds.put(voice.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.VOICE_NOTE.getValue());
        kinds.put(card.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.USERCARD.getValue());
        kinds.put(place.getMsgId(), com.telmetia.easechat.chatim.ChatMsgMimeType.LOCATION.getValue());
        for (BooMessage m : new BooMessage[]{photo, video, gif, sticker, voice, card, place}) {
            ImPeer.publish(m, b.getString("access_token"));
        }

        // Each is stored as received, of its kind, and listed in the open room.
        assertTrue(until(() -> {
            java.util.Map<String, Integer> listed = new java.util.HashMap<>();
            for (com.telmetia.easechat.room.enity.MessageInfo info : inRoom(room)) {
                if (info.chatMsg.getDirect() == com.telmetia.easechat.chatim.ChatMsgDirectType.ACCEPT.getValue()) {
                    listed.put(info.chatMsg.getMsg_id(), info.chatMsg.getMime_type());
                }
            }
            return listed.entrySet().containsAll(kinds.entrySet());
        }));
        assertEquals(photoUrl, ChatDBManager.getInstance(BooApplication.applicationContext)
                .getChatAboutMsgId(photo.getMsgId()).getFile_remote_url());
        assertEquals(videoUrl, ChatDBManager.getInstance(BooApplication.applicationContext)
                .getChatAboutMsgId(video.getMsgId()).getFile_remote_url());

        // B's sticker is added to A's own stickers from its long-press menu: the sticker store holds it.
        // (the list is moved to it again until its row is laid out, as rows still loading their
        // media can push it out of view after one move; and the long-press waits until the tap lock
        // that the chat list's tap opening the room holds for 1000 ms is let go: the room's
        // long-press menus do nothing while it is held, and when B's messages come in fast the row
        // is laid out before then)
        View[] shown = new View[1];
        assertTrue(until(() -> {
            java.util.List<com.telmetia.easechat.room.enity.MessageInfo> listed = inRoom(room);
            for (int i = 0; i < listed.size(); i++) {
                if (listed.get(i).chatMsg.getMsg_id().equals(sticker.getMsgId())) {
                    recycler(room.findViewById(R.id.chat_list)).scrollToPosition(i);
                }
            }
            later(300);
            return (shown[0] = find(room.getWindow().getDecorView(), R.id.chat_item_content_sticker)) != null
                    && !com.other.AppcationClass.isonclick;
        }));
        shown[0].performLongClick();
        later(100);
        View add = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_07);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertTrue(until(() -> ((JSONObject) StubServer.state("StickerStoreService")).containsKey(a.getString("booid"))
                && ((JSONObject) StubServer.state("StickerStoreService")).getJSONArray(a.getString("booid")).contains("boo_sticker_data_2_3")));
    }

    /** The shown view of that id under the view, or null. */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The menu that a long press on the shown message text opens. */
    private static android.app.Dialog menuOf(Activity room, String text) {
        View view = AppSession.shown(room.getWindow().getDecorView(), text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        later(100);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMessageIsCopiedForwardedToAnotherFriendAndDeletedAndASharedPageReported() {
        signedIn();
        JSONObject c = friendOfA();
        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();
        assertTrue(until(() -> AppSession.shown(screen, "hi A") != null
                && BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(c.getString("booid")) != null));
        later(600);

        // A one-to-one room's menu offers no pin (a group admin's manage entry) and no report
        // (mini-site chats and public groups only).
        android.app.Dialog menu = menuOf(room, "hi A");
        assertEquals(View.GONE, menu.findViewById(R.id.btn_06).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_05).getVisibility());
        menu.findViewById(R.id.btn_02).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        later(600);

        menuOf(room, "hi A").findViewById(R.id.btn_03).performClick();
        Activity forward = next(room);
        tapRow(forward, c.getString("username"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        assertTrue(until(() -> sentTo(c.getString("booid"), 3).size() == 1));
        assertEquals("hi A", sentTo(c.getString("booid"), 3).getJSONObject(0).getJSONObject("msgCh").getString("c"));
        later(600);

        String id = null;
        for (com.telmetia.easechat.room.enity.MessageInfo info : inRoom(room)) {
            if ("hi A".equals(info.chatMsg.getContent())) {
                id = info.chatMsg.getMsg_id();
            }
        }
        menuOf(room, "hi A").findViewById(R.id.btn_01).performClick();
        assertTrue(until(() -> AppSession.shown(screen, "hi A") == null));
        for (com.telmetia.easechat.room.enity.MessageInfo info : inRoom(room)) {
            assertTrue(!info.chatMsg.getMsg_id().equals(id));
        }

        // B shares a page (as B's app forwards one from its page screen). A opens it from the room
        // and reports it from the page's menu: the IM service holds the report of its address.
        BooMessage link = fromB(8);
        link.getBoo_message_link().setDestinationURL("https://news.example/story");
        link.getBoo_message_link().setSourceName("news.example");
        link.getBoo_message_link().setShareTitle("A story");
        ImPeer.publish(link, b.getString("access_token"));
        assertTrue(until(() -> AppSession.shown(screen, "A story") != null));
        later(600);
        Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
        tap(screen, "A story");
        // The page screen (its own process on a device) ends that process when destroyed: it is
        // only stopped here.
        ActivityController<Activity> page = open(room);
        try {
            page.get().findViewById(R.id.iv_more).performClick();
            later(600);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_repo).performClick();
            later(600);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tMisleading).performClick();
            assertTrue(until(() -> reportedByA("https://news.example/story") == 2));
            assertTrue(until(() -> AppSession.shown(page.get().getWindow().getDecorView(),
                    page.get().getString(R.string.s_thx_feedback)) != null));
        } finally {
            page.pause().stop();
            Thread.setDefaultUncaughtExceptionHandler(crashes);
        }
    }

    /** The reason (its index in the report sheet) of A's report of that address that the IM service holds, or -1. */
    private int reportedByA(String url) {
        for (Object o : ((JSONObject) StubServer.state("ImService")).getJSONArray("reports")) {
            JSONObject report = (JSONObject) o;
            if (a.getString("booid").equals(report.getString("by")) && url.equals(report.getString("url"))) {
                return report.getIntValue("type");
            }
        }
        return -1;
    }

    /** Whether the room lists the message and its stored row says sent. */
    private static boolean shownAsSent(Activity room, String msgId) {
        for (com.telmetia.easechat.room.enity.MessageInfo info : inRoom(room)) {
            if (info.chatMsg.getMsg_id().equals(msgId)) {
                return ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(msgId)
                        .getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue();
            }
        }
        return false;
    }

    /** What the upload service keeps under that address. */
    private static boolean uploaded(String url) {
        return StubServer.state("UploadService").toString().contains("\"url\":\"" + url + "\"");
    }

    @Test
    public void eachKindSentFromTheRoomReachesBsChannelAndShowsAsSent() throws Exception {
        signedIn();
        JSONObject c = friendOfA();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();
        assertTrue(until(() -> BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(c.getString("booid")) != null));
        later(1000);

        // A text naming B (a one-to-one room keeps "@" as plain text; mentions pick group members).
        ((TextView) room.findViewById(R.id.input_text)).setText("@" + bName + " look");
        room.findViewById(R.id.send_btn).performClick();
        assertTrue(until(() -> sentToB(3).size() == 1));
        assertEquals("@" + bName + " look", sentToB(3).getJSONObject(0).getJSONObject("msgCh").getString("c"));
        assertTrue(until(() -> AppSession.shown(screen, "@" + bName + " look") != null
                && shownAsSent(room, sentToB(3).getJSONObject(0).getString("id"))));
        later(600);

        // Cal's card, picked among A's friends (B, the other side, is not offered).
        more(room, R.string.s_common_frd);
        Activity cards = AppSession.next(room);
        assertTrue(AppSession.shown(cards.getWindow().getDecorView(), bName) == null);
        tapRow(cards, c.getString("username"));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), room.getString(R.string.s_common_send));
        assertTrue(until(() -> sentToB(10).size() == 1));
        JSONObject card = sentToB(10).getJSONObject(0).getJSONObject("ncd");
        assertEquals(c.getString("booid"), card.getString("bId"));
        assertTrue(until(() -> shownAsSent(room, sentToB(10).getJSONObject(0).getString("id"))));

        // A GIF found by the Giphy search.
        more(room, R.string.s_gif);
        later(600);
        ((TextView) room.findViewById(R.id.giphy_input_text)).setText("sleepy");
        RecyclerView gifs = recycler(room.findViewById(R.id.giphy_view));
        // The search's one match heads the list (the list's load-more then appends trending GIFs).
        assertTrue(until(() -> gifs.getAdapter() instanceof com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
                && ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) gifs.getAdapter()).getCount() >= 1
                && ((com.telmetia.easechat.giphy.GiphyModel) ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) gifs.getAdapter())
                        .getItem(0)).url.contains("cat02")
                && gifs.getChildCount() >= 1));
        gifs.getChildAt(0).performClick();
        assertTrue(until(() -> sentToB(4).size() == 1));
        assertTrue(sentToB(4).getJSONObject(0).getJSONObject("msgGi").getString("url").contains("cat02"));
        assertTrue(until(() -> shownAsSent(room, sentToB(4).getJSONObject(0).getString("id"))));
        room.findViewById(R.id.cancel).performClick();
        later(600);

        // A photo picked in the album, uploaded to the upload service.
        java.io.File photo = new java.io.File(room.getFilesDir(), "beach.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        more(room, R.string.s_common_album);
        Intent album = shadowOf(room).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putStringArrayListExtra(com.telmetia.cameraalbum.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new java.util.ArrayList<>(java.util.List.of(photo.getPath())));
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, picked);
        assertTrue(until(() -> sentToB(2).size() == 1));
        JSONObject sentPhoto = sentToB(2).getJSONObject(0).getJSONObject("msgPh");
        assertTrue(uploaded(sentPhoto.getString("url")));
        assertTrue(until(() -> shownAsSent(room, sentToB(2).getJSONObject(0).getString("id"))));

        // A video picked in the album (its first frame as the platform's retriever reads it),
        // uploaded to the upload service.
        java.io.File clip = new java.io.File(room.getFilesDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), "ftypmp42 clip of A".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0,
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888));
        later(600);
        more(room, R.string.s_common_album);
        Intent videos = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(videos, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                com.telmetia.cameraalbum.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new java.util.ArrayList<>(java.util.List.of(clip.getPath()))));
        assertTrue(until(() -> sentToB(1).size() == 1));
        assertTrue(uploaded(sentToB(1).getJSONObject(0).getJSONObject("msgVi").getString("url")));
        assertTrue(until(() -> shownAsSent(room, sentToB(1).getJSONObject(0).getString("id"))));

        // A sticker of a pack that the sticker panel fetched.
        room.findViewById(R.id.sticker_btn).performClick();
        assertTrue(until(() -> sticker(room.findViewById(R.id.bottom_layout)) != null));
        sticker(room.findViewById(R.id.bottom_layout)).performClick();
        assertTrue(until(() -> sentToB(14).size() == 1));
        assertTrue(sentToB(14).getJSONObject(0).getJSONObject("msgSK").getString("id").startsWith("boo_sticker_data_"));
        assertTrue(until(() -> shownAsSent(room, sentToB(14).getJSONObject(0).getString("id"))));
        later(600);

        // A voice note held down on the record button; the recorder's file (the microphone's work
        // on a device) is written here, two seconds long.
        room.findViewById(R.id.voice_btn).performClick();
        later(600);
        View record = room.findViewById(R.id.bottom_layout).findViewById(R.id.record_view);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        later(300);
        android.support.v4.view.ViewPager panels = room.findViewById(R.id.bottom_viewpager);
        Object recorder = ReflectionHelpers.getField(((com.telmetia.easechat.room.adapter.BottomFragmentPageAdapter) panels.getAdapter())
                .getItem(panels.getCurrentItem()), "audioRecorderHelper");
        java.io.File note = new java.io.File((String) ReflectionHelpers.getField(recorder, "filePath"));
        note.getParentFile().mkdirs();
        java.nio.file.Files.write(note.toPath(), "#!AMR\nvoice of A".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(note.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(until(() -> sentToB(6).size() == 1));
        assertTrue(uploaded(sentToB(6).getJSONObject(0).getJSONObject("vnd").getString("u")));
        assertTrue(until(() -> shownAsSent(room, sentToB(6).getJSONObject(0).getString("id"))));

        // A place: with Play services on the device and a fix where A is, the picker lists the
        // places near A (Google's place search); A picks one and sends it, the map's snapshot
        // uploaded to the upload service.
        android.content.pm.PackageInfo services = new android.content.pm.PackageInfo();
        services.packageName = "com.google.android.gms";
        services.versionCode = com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        services.applicationInfo = new android.content.pm.ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        shadowOf(room.getPackageManager()).installPackage(services);
        android.location.LocationManager locations = (android.location.LocationManager) room.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.4226);
        here.setLongitude(-122.0843);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        later(600);
        more(room, R.string.s_location);
        Activity picker = next(room);
        assertTrue(until(() -> AppSession.shown(picker.findViewById(R.id.location_list), "Central Park Cafe") != null));
        tap(picker.findViewById(R.id.location_list), "Central Park Cafe");
        picker.findViewById(R.id.text_right_button).performClick();
        assertTrue(until(() -> sentToB(5).size() == 1));
        JSONObject place = sentToB(5).getJSONObject(0).getJSONObject("lcd");
        assertEquals("Central Park Cafe", place.getString("an"));
        assertEquals(37.4230, place.getDoubleValue("la"), 1e-9);
        assertEquals(-122.0850, place.getDoubleValue("lo"), 1e-9);
        assertTrue(uploaded(place.getString("ap")));
        assertTrue(until(() -> shownAsSent(room, sentToB(5).getJSONObject(0).getString("id"))));

        // In Tokyo, outside the region whose maps are offset, A's own marker stays on A's fix.
        here.setLatitude(35.6812);
        here.setLongitude(139.7671);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        later(600);
        more(room, R.string.s_location);
        Activity tokyo = next(room);
        assertTrue(until(() -> ReflectionHelpers.getField(tokyo, "myLocationMarker") != null));
        com.google.android.gms.maps.model.LatLng mine = ((com.google.android.gms.maps.model.Marker)
                ReflectionHelpers.getField(tokyo, "myLocationMarker")).getPosition();
        assertEquals(35.6812, mine.latitude, 1e-9);
        assertEquals(139.7671, mine.longitude, 1e-9);
    }

    @Test
    public void aCallToBFromTheRoomRingsThroughSinchAndEndsListedAsCancelled() {
        signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();
        later(1000);

        View call = room.findViewById(R.id.call_btn);
        call.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        call.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // It rings at B's Sinch user (the stand-in's call) while the room shows the calling dialog.
        assertTrue(until(() -> SinchHelp.getInstance().callingInfo() != null
                && SinchHelp.getInstance().callingInfo().getState() == com.sinch.android.rtc.calling.CallState.PROGRESSING));
        assertEquals(bName, SinchHelp.getInstance().callingInfo().getRemoteUserId());
        assertEquals(a.getString("booid"), SinchHelp.getInstance().callingInfo().getHeaders().get("booid"));
        android.app.Dialog calling = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(calling.isShowing());
        assertEquals(room.getString(R.string.s_var_calling, bName),
                ((TextView) calling.findViewById(R.id.dialog_contact)).getText().toString());

        // A ends it: the call is over, and its message is stored as cancelled and listed in the room.
        calling.findViewById(R.id.jujue).performClick();
        assertTrue(until(() -> AppSession.shown(screen, room.getString(R.string.s_common_cancelled)) != null));
        assertEquals(com.sinch.android.rtc.calling.CallState.ENDED, SinchHelp.getInstance().callingInfo().getState());
        assertTrue(!calling.isShowing());
        com.telmetia.easechat.room.enity.MessageInfo last = inRoom(room).get(inRoom(room).size() - 1);
        assertEquals(com.telmetia.easechat.chatim.ChatMsgMimeType.VOICE_CALL.getValue(), last.chatMsg.getMime_type());
        assertEquals(com.sinch.android.rtc.calling.CallEndCause.CANCELED.getValue(), ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatVoiceCall(last.chatMsg.getMsg_id()).getCallStatus());
    }

    /**
     * B calls A as B's app places a call (VoiceCall.OpenSinchCall's headers; B has set no nickname
     * or avatar), delivered by the calling service to A's started Sinch client.
     */
    private com.sinch.android.rtc.calling.Call callFromB(String roomId) {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        headers.put("booid", b.getString("booid"));
        headers.put("toBooid", a.getString("booid"));
        headers.put("roomid", roomId);
        headers.put("username", bName);
        headers.put("nickname", bName);
        headers.put("avatar", "");
        headers.put("type", "1");
        com.sinch.android.rtc.SinchClient client = ReflectionHelpers.getField(SinchHelp.getInstance(), "mSinchClient");
        return client.getCallClient().receiveCall(bName, headers);
    }

    /** The call dialog shown last, once it shows that text. */
    private static android.app.Dialog callDialogShowing(String text) {
        assertTrue(until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_contact)).getText().toString())));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCallFromBRingsInTheOpenRoomIsAnsweredOrRefusedAndInTheBackgroundIsNotified() {
        signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();
        String roomId = room.getIntent().getStringExtra("room_id");
        later(1000);

        // B calls: the room shows the dialog with B's name and both buttons.
        com.sinch.android.rtc.calling.Call first = callFromB(roomId);
        android.app.Dialog dialog = callDialogShowing(room.getString(R.string.s_var_sm1_calling, bName));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.jieshou).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.jujue).getVisibility());

        // A answers: the call is established at Sinch and the dialog shows the connected call.
        dialog.findViewById(R.id.jieshou).performClick();
        assertTrue(until(() -> first.getState() == com.sinch.android.rtc.calling.CallState.ESTABLISHED
                && dialog.findViewById(R.id.perfect).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, dialog.findViewById(R.id.jieshou).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());
        assertTrue(dialog.isShowing());

        // B hangs up: the dialog closes, and the call's message is stored as hung up and listed.
        first.hangup();
        assertTrue(until(() -> !dialog.isShowing() && callListedAfter(room, 0)));
        com.telmetia.easechat.room.enity.MessageInfo last = inRoom(room).get(inRoom(room).size() - 1);
        com.telmetia.easechat.objectbox.ChatVoiceCall stored = ChatDBManager.getInstance(BooApplication.applicationContext)
                .queryChatVoiceCall(last.chatMsg.getMsg_id());
        assertEquals(com.sinch.android.rtc.calling.CallEndCause.HUNG_UP.getValue(), stored.getCallStatus());
        assertEquals(b.getString("booid"), last.chatMsg.getSender_id());
        assertTrue(until(() -> AppSession.shown(screen, room.getString(R.string.s_var_ended,
                com.telmetia.easechat.room.util.DateUtils.getVoiceTime(stored.getVoice_time()))) != null));

        // B calls again, A answers and hangs up from the connected dialog: the call ends at Sinch as
        // hung up, the dialog closes and the call's message is listed.
        int listed = inRoom(room).size();
        com.sinch.android.rtc.calling.Call ended = callFromB(roomId);
        android.app.Dialog connected = callDialogShowing(room.getString(R.string.s_var_sm1_calling, bName));
        connected.findViewById(R.id.jieshou).performClick();
        assertTrue(until(() -> connected.findViewById(R.id.perfect).getVisibility() == View.VISIBLE));
        connected.findViewById(R.id.jujue).performClick();
        assertTrue(until(() -> ended.getState() == com.sinch.android.rtc.calling.CallState.ENDED && !connected.isShowing()
                && callListedAfter(room, listed)));
        assertEquals(com.sinch.android.rtc.calling.CallEndCause.HUNG_UP, ended.getDetails().getEndCause());

        // B calls again while A has no microphone permission: answering asks for it and leaves the call
        // ringing. A refuses: the call ends at Sinch as denied and the dialog closes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.sinch.android.rtc.calling.Call second = callFromB(roomId);
        android.app.Dialog again = callDialogShowing(room.getString(R.string.s_var_sm1_calling, bName));
        again.findViewById(R.id.jieshou).performClick();
        Intent[] asked = new Intent[1];
        assertTrue(until(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && asked[0].getComponent().getClassName().equals(com.telmetia.common.permission.ShadowActivity.class.getName())));
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.RECORD_AUDIO), java.util.Arrays.asList(asked[0].getStringArrayExtra("permissions")));
        assertEquals(com.sinch.android.rtc.calling.CallState.INITIATING, second.getState());
        Robolectric.buildActivity(com.telmetia.common.permission.ShadowActivity.class, asked[0]).setup().get()
                .onRequestPermissionsResult(0, asked[0].getStringArrayExtra("permissions"), new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        again.findViewById(R.id.jujue).performClick();
        assertTrue(until(() -> second.getState() == com.sinch.android.rtc.calling.CallState.ENDED && !again.isShowing()));
        assertEquals(com.sinch.android.rtc.calling.CallEndCause.DENIED, second.getDetails().getEndCause());

        // A leaves the app for the home screen (the system counts the app's process as cached):
        // B's next call shows as the call notification.
        android.app.ActivityManager.RunningAppProcessInfo cached = new android.app.ActivityManager.RunningAppProcessInfo(
                room.getPackageName(), android.os.Process.myPid(), null);
        cached.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(cached));
        roomScreen.pause().stop();
        callFromB(roomId);
        android.app.NotificationManager notifications = (android.app.NotificationManager) room.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(until(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                room.getString(R.string.s_var_sm1_calling, bName).equals(n.extras.getString(android.app.Notification.EXTRA_TEXT)))));
    }

    @Test
    public void theChatStickerZipIsUnpackedWhenTheRoomOpens() {
        signedIn();
        // As on a first start: no sticker stage and no picture folder left by an earlier test (both
        // are held in statics). The zip names its pictures under chat_sticker_ori_data/ with no
        // entry for that folder.
        com.telmetia.easechat.sticker.StickerPreference.getInstance().setStickerStatus(0);
        java.io.File pictures = new java.io.File(com.telmetia.easechat.sticker.StickerDataProcessor.sticker_res_dir);
        java.io.File[] left = pictures.listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        pictures.delete();
        roomWithB();
        assertTrue(until(() -> new java.io.File(pictures, "chat_sticker_3.png").isFile()
                && new java.io.File(pictures.getParentFile(), "chat_sticker_json_data.json").isFile()));
    }

    @Test
    public void messageFromBAddsAConversationWithItsUnreadCountThatReadingClears() {
        signedIn();
        HomeActivity home = start();
        // On PubNub A goes by its booid: its secret token is no public uuid.
        String pubnub = StubServer.state("PubNubService").toString();
        assertTrue(pubnub.contains("\"uuid\":\"" + a.getString("booid") + "\""));
        assertTrue(!pubnub.contains(a.getString("access_token")));
        BooMessage text = fromB(3);
        text.getBoo_message_chat().setContent("hello from B");
        ImPeer.publish(text, b.getString("access_token"));

        RecyclerView list = recycler(home.findViewById(R.id.chatConversationFragment).findViewById(R.id.recyclerview));
        assertTrue(StubServer.await(() -> row(list, bName) != null));
        View row = row(list, bName);
        assertEquals("hello from B", ((TextView) row.findViewById(R.id.item_msg_content)).getText().toString());
        TextView unread = row.findViewById(R.id.unread_tv);
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        row.performClick();
        homeScreen.pause();
        ActivityController<Activity> room = open(home);
        assertEquals(ChatRoomActivity.class, room.get().getClass());
        room.pause().stop().destroy();
        homeScreen.resume();
        assertTrue(StubServer.await(() -> row(list, bName) != null
                && row(list, bName).findViewById(R.id.unread_tv).getVisibility() == View.GONE));
    }

    @Test
    public void aMessageFromBWhileAnotherScreenCoversTheRoomStaysUnread() {
        signedIn();
        Activity room = roomWithB();
        later(600);
        // The room has done opening: its first history page is in and shown (which marks the
        // room's messages read), and its spinner is gone. Covered before that, the late page would
        // mark B's next message read too.
        com.jude.easyrecyclerview.EasyRecyclerView messages = room.findViewById(R.id.chat_list);
        assertTrue(until(() -> !messages.getSwipeToRefresh().isRefreshing()));
        // Another screen covers the room (the album, a profile): B's next message is not read yet.
        roomScreen.pause();
        BooMessage text = fromB(3);
        text.getBoo_message_chat().setContent("still there?");
        ImPeer.publish(text, b.getString("access_token"));
        assertTrue(StubServer.await(() -> ChatDBManager.getInstance(BooApplication.applicationContext)
                .getChatAboutMsgId(text.getMsgId()) != null));
        assertTrue(!ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(text.getMsgId()).isRead());
        // Back on the room, it shows there and is read.
        roomScreen.resume();
        assertTrue(until(() -> AppSession.shown(roomScreen.get().getWindow().getDecorView(), "still there?") != null
                && ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(text.getMsgId()).isRead()));
    }

    @Test
    public void leavingTheRoomForAnotherScreenAndComingBackIsNoReturnFromTheBackground() {
        signedIn();
        roomWithB();
        com.telmetia.common.PreferenceManager.getInstance().setEntreFirstTime(false);
        // The room stops under another screen of the app and comes back: the sign-up or login
        // check, which runs on a return from the background, does not run.
        roomScreen.pause().stop().restart().resume();
        assertTrue(!com.telmetia.common.PreferenceManager.getInstance().getEntreFirstTime());
    }

    @Test
    public void messagesSentWhileTheAppWasAwayArriveAsOfflineHistoryAtStartAndShowInTheRoom() {
        signedIn();
        BooMessage first = fromB(3);
        first.getBoo_message_chat().setContent("while you were away");
        ImPeer.publish(first, b.getString("access_token"));
        BooMessage second = fromB(3);
        second.getBoo_message_chat().setContent("still away?");
        ImPeer.publish(second, b.getString("access_token"));
        assertEquals(2, keptFromB(false));

        Activity room = roomWithB();
        View screen = room.getWindow().getDecorView();
        assertTrue(StubServer.await(() -> AppSession.shown(screen, "while you were away") != null
                && AppSession.shown(screen, "still away?") != null && AppSession.shown(screen, "hi A") != null));
        assertEquals(2, keptFromB(true));
    }

    /** How many of B's texts saying "away" the IM service keeps for A, fetched or not yet. */
    private int keptFromB(boolean fetched) {
        int count = 0;
        for (Object o : ((JSONObject) StubServer.state("ImService")).getJSONArray("kept")) {
            JSONObject kept = (JSONObject) o;
            if (kept.getString("booid").equals(a.getString("booid")) && kept.getBooleanValue("fetched") == fetched
                    && kept.getString("message").contains("away")) {
                count++;
            }
        }
        return count;
    }

    /**
     * A long strip photo that B's app uploaded, forwarded from the photo forward dialog: it is
     * downloaded, copied and thumbnailed off the main thread while the dialog shows, its preview is
     * cut to a strip, and send hands on both paths.
     */
    @Test
    public void aLongStripPhotoInTheForwardDialogIsDownloadedShownAsAStripAndSent() throws Exception {
        java.io.File strip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "strip.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 100,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", strip);
        String url = JSONObject.parseObject(com.telmetia.friendssdk.localalgorithm.util.UploadUtil.uploadPhotoFile(strip,
                com.telmetia.friendssdk.server.NetworkManager.Uri_Upload_Photo,
                com.telmetia.friendssdk.localalgorithm.util.DigestUtils.getFileMD5String(strip)))
                .getJSONObject("data").getString("photoUrl");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        String[] sent = new String[2];
        com.telmetia.easechat.forward.dialog.ForwardPhotoDialog.DialogInterface sender =
                new com.telmetia.easechat.forward.dialog.ForwardPhotoDialog.DialogInterface() {
                    @Override
                    public void clickSend(String message, String booid, String videoImgPath, String imgPath) {
                        sent[0] = videoImgPath;
                        sent[1] = imgPath;
                    }

                    @Override
                    public void clickCancel() {
                    }
                };
        // First a square photo's forward, cancelled while its copy still waits for a worker; it
        // goes on only once the strip's forward below is ready.
        java.io.File square = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", square);
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        java.util.concurrent.CountDownLatch ready = new java.util.concurrent.CountDownLatch(1);
        worker.submit(() -> ready.await(1, java.util.concurrent.TimeUnit.MINUTES));
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(worker));
        com.telmetia.easechat.forward.dialog.ForwardPhotoDialog.show(screen, "", false, "b1", "Cal", square.getPath(), sender);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        com.telmetia.easechat.forward.dialog.ForwardPhotoDialog.show(screen, "", true, "b1", "Cal", url, sender);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(until(() -> dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertEquals(com.telmetia.friendssdk.localalgorithm.util.DensityUtil.dip2px(screen, 178),
                dialog.findViewById(R.id.photo).getLayoutParams().width);
        ready.countDown();
        worker.submit(() -> null).get();
        worker.shutdown();
        later(100);
        dialog.findViewById(R.id.btn_send).performClick();
        assertTrue(new java.io.File(sent[0]).exists() && new java.io.File(sent[1]).exists());
        // What is sent is the strip (720 wide once copied), not the cancelled forward's square.
        assertEquals(720, android.graphics.BitmapFactory.decodeFile(sent[1]).getWidth());
    }
}
