/*
 * Checks the chat store end to end under Robolectric. Text messages are handed to
 * ChatImReceiveManager, sent through ChatIMTextSend, or unpinned by a group message, and the
 * results are read back through ChatDBManager and through a ChatConversationPresenter whose view
 * collects the rows it is given. setUp swaps the RxJava io scheduler and the Android main-thread
 * scheduler for trampoline ones, so store writes and presenter callbacks finish before each call
 * returns and every assertion can follow its action directly; tearDown restores the defaults. All
 * tests build their rooms from one registered user id, ME, except the upgrade test, which switches
 * to its own id and database file.
 */
package com.telmetia.easechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.easechat.chatim.UserType;
import com.telmetia.easechat.chatim.receive.ChatImReceiveManager;
import com.telmetia.easechat.chatim.send.ChatIMTextSend;
import com.telmetia.easechat.conversation.ChatConversationContract;
import com.telmetia.easechat.conversation.ChatConversationPresenter;
import com.telmetia.easechat.conversation.Conversation;
import com.telmetia.easechat.conversation.ConversationMimeType;
import com.telmetia.easechat.db.ChatConversation;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatDbOpenHelper;
import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.util.BooidSort;
import com.telmetia.pubnubsdk.util.IMPreferenceManager;

import android.database.sqlite.SQLiteDatabase;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat store as the app joins it: a PubNub message handed to the receive manager becomes a
 * stored row and a row of the chat list; a sent text is stored before it goes out; a group
 * unpin removes the room's stored pin.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {
    /**
     * The signed-in user's id, registered again by setUp before every test, which also undoes the
     * upgrade test's switch to another id.
     */
    private static final String ME = "me-chat";

    @Before
    public void setUp() {
        // Trampoline runs each scheduled task at once on the calling thread, so the receive, send
        // and list-loading chains complete inside the call under test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PreferenceManager.getInstance().setRegisterBooId(ME);
        // The login history mark is a preference that outlives a single test, so it is set to 0
        // each time to give every test the same starting value.
        IMPreferenceManager.getInstance(BooApplication.applicationContext).setMarkLoginHistoryTime(0);
    }

    @After
    public void tearDown() {
        // Without these resets the trampoline handlers would stay installed for whatever runs next
        // in the same process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Each test uses its own message ids, peers and rooms, so its lookups in this shared store do
     * not meet rows written by another test.
     */
    private static ChatDBManager db() {
        return ChatDBManager.getInstance(BooApplication.applicationContext);
    }

    /**
     * Builds an inbound message with the given id, sender, receiver and content; the message type
     * is always 3 here, and the content goes into the object returned by getBoo_message_chat.
     */
    private static BooMessage text(String id, String from, String to, String content) {
        BooMessage m = new BooMessage();
        m.setMsgId(id);
        m.setBoo_message_from_id(from);
        m.setBoo_message_to_id(to);
        m.setBoo_message_type(3);
        m.getBoo_message_chat().setContent(content);
        return m;
    }

    private static List<Conversation> chatList() {
        final List<Conversation> shown = new ArrayList<>();
        // The view adds both the first load's rows and any refresh rows to one list, so a room can
        // appear more than once; row() then picks its first entry.
        ChatConversationPresenter presenter = new ChatConversationPresenter(new ChatConversationContract.View() {
            @Override public void showContent(List<Conversation> conversations) { shown.addAll(conversations); }
            @Override public void refreshUI(List<Conversation> conversations) { shown.addAll(conversations); }
        });
        presenter.setConverMimeType(ConversationMimeType.FRIEND_CHAT.getValue());
        // Because of the trampoline schedulers, the load has delivered its rows by the time this
        // returns, so the list is already filled when it is handed back.
        presenter.loadChatListData();
        return shown;
    }

    /**
     * Returns the first conversation whose room id equals roomId, or null when none does; calling
     * equals on roomId keeps a row with a null room id from throwing.
     */
    private static Conversation row(List<Conversation> list, String roomId) {
        for (Conversation c : list) {
            if (roomId.equals(c.room_id)) return c;
        }
        return null;
    }

    /**
     * A friend's message goes through the receive path into the store as an accepted, unread
     * message and shows in the chat list with one unread and its content; after resetUnRead, a
     * fresh load shows zero unread.
     */
    @Test
    public void receivedFriendTextIsStoredAndShownUnreadInTheChatListUntilTheRoomIsRead() {
        EaseUser peer = new EaseUser("peer-recv-user");
        peer.setBooid("peer-recv");
        peer.setNickname("Rita");
        peer.setIsFriend(1);
        peer.setUserType(UserType.NORMAL_FRIENDS.getValue());
        // The sender is saved in the friends database as a normal friend before the message
        // arrives, so the receive path finds a known contact for it.
        BoomDBManager.getInstance(BooApplication.applicationContext).saveContact(peer);
        // The expected room id comes from BooidSort, built from the two ids the way the app builds
        // private rooms.
        String room = BooidSort.friendCreateRoomid("private_chat", "peer-recv", ME);

        ChatImReceiveManager.getInstance().processorFriendMsg(3,
                text("recv-1", "peer-recv", ME, "hello there"), System.currentTimeMillis(), false);

        ChatMsg stored = db().getChatAboutMsgId("recv-1");
        assertEquals(room, stored.getRoom_id());
        assertEquals("hello there", stored.getContent());
        assertEquals(ChatMsgDirectType.ACCEPT.getValue(), stored.getDirect());
        assertEquals(false, stored.isRead());

        Conversation shown = row(chatList(), room);
        assertNotNull("the room is in the chat list", shown);
        assertEquals(1, shown.unReadNumber);
        assertTrue(shown.lastMsgContent, shown.lastMsgContent.contains("hello there"));

        // A presenter with a null view clears the room's unread count; the list is then loaded
        // again through a new presenter, so the count is read fresh from the store.
        new ChatConversationPresenter(null).resetUnRead(room);
        assertEquals(0, row(chatList(), room).unReadNumber);
    }

    @Test
    public void receivedMessagesAreKeptOnceGroupedByFiveMinutesAndDroppedWhenOlderThanTheClearedHistory() {
        // Worked times, all counted from t, one hour ago: rules-1 at t is replayed at t+10 with
        // new content, rules-2 comes 60 000 ms (one minute) after t, and rules-3 comes 360 000 ms
        // (six minutes) after t.
        ChatImReceiveManager receiver = ChatImReceiveManager.getInstance();
        String room = BooidSort.friendCreateRoomid("private_chat", "peer-rules", ME);
        long t = System.currentTimeMillis() - 3_600_000L;

        receiver.processorFriendMsg(3, text("rules-1", "peer-rules", ME, "one"), t, false);
        receiver.processorFriendMsg(3, text("rules-1", "peer-rules", ME, "one again"), t + 10, false);
        receiver.processorFriendMsg(3, text("rules-2", "peer-rules", ME, "two"), t + 60_000L, false);
        receiver.processorFriendMsg(3, text("rules-3", "peer-rules", ME, "three"), t + 360_000L, false);

        // Three rows, not four: the replay of rules-1 is dropped, and the next assertion shows
        // that the first content is the one kept.
        assertEquals("a replayed message id is stored once", 3, db().queryChatMsgByRoomId(room).size());
        assertEquals("one", db().getChatAboutMsgId("rules-1").getContent());
        assertEquals("within five minutes: same time group",
                db().getChatAboutMsgId("rules-1").getGroup_id(), db().getChatAboutMsgId("rules-2").getGroup_id());
        assertNotEquals("over five minutes: a new time group",
                db().getChatAboutMsgId("rules-1").getGroup_id(), db().getChatAboutMsgId("rules-3").getGroup_id());

        // The cleared-history time is t+420 000 (seven minutes), passed as a decimal string of
        // milliseconds; rules-4, stamped t+400 000, is earlier and is not stored, while rules-5 at
        // t+440 000 is later and is stored.
        db().updateConversationDeleteTime(room, String.valueOf(t + 420_000L));
        receiver.processorFriendMsg(3, text("rules-4", "peer-rules", ME, "before clear"), t + 400_000L, false);
        receiver.processorFriendMsg(3, text("rules-5", "peer-rules", ME, "after clear"), t + 440_000L, false);
        assertNull("older than the cleared history", db().getChatAboutMsgId("rules-4"));
        assertNotNull(db().getChatAboutMsgId("rules-5"));
    }

    /**
     * Sending writes the outgoing message and its conversation row: direction SEND, sender ME,
     * receiver the peer, and the sending flag still set; for a group, the room id is "group_chat_"
     * followed by the group id.
     */
    @Test
    public void sentTextIsStoredAsSendingInThePrivateOrGroupRoomWithItsConversationRow() {
        ChatIMTextSend.newInstance().sendText("hi friend", "peer-send", UserType.NORMAL_FRIENDS.getValue(), FromChatType.FROM_CHAT);
        String room = BooidSort.friendCreateRoomid("private_chat", ME, "peer-send");
        ChatMsg sent = db().queryChatLastMsgByRoomId(room);
        assertEquals("hi friend", sent.getContent());
        assertEquals(ChatMsgDirectType.SEND.getValue(), sent.getDirect());
        assertEquals(ME, sent.getSender_id());
        assertEquals("peer-send", sent.getReceiver_id());
        // The row is read right after sendText returns, and at that point it is still flagged as
        // sending.
        assertTrue(sent.is_sending());
        ChatConversation conversation = db().queryConversation(room);
        assertEquals("peer-send", conversation.getBoo_id());
        assertEquals(ConversationMimeType.FRIEND_CHAT.getValue(), conversation.getConverType());

        ChatIMTextSend.newInstance().sendText("hi group", "grp-send", UserType.GROUP.getValue(), FromChatType.FROM_CHAT);
        // Group rooms are named "group_chat_" plus the group id, with no sorting of ids as for
        // private rooms.
        assertEquals("hi group", db().queryChatLastMsgByRoomId("group_chat_grp-send").getContent());
        assertNotNull(db().queryConversation("group_chat_grp-send"));
    }

    /**
     * A database built by hand in the version-3 layout, holding one message, is opened through the
     * store's helper; the old row is still readable, and a new send stores both its message and
     * its conversation.
     */
    @Test
    public void aChatDatabaseOfVersionThreeIsUpgradedKeepingItsMessagesAndStoresNewOnes() {
        // The helper is closed first, so the previous user's database is not held open while the
        // registered id changes.
        ChatDbOpenHelper.getInstance(BooApplication.applicationContext).closeDB();
        PreferenceManager.getInstance().setRegisterBooId("me-chat-v3");
        // The store's file name is the registered user id followed by "_boom_chat.db", so this is
        // the file the helper opens for "me-chat-v3".
        File file = BooApplication.applicationContext.getDatabasePath("me-chat-v3_boom_chat.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the two tables created here exist before the upgrade; the conversation table that
        // the send later writes is not among them.
        old.execSQL("CREATE TABLE ChatMSG (msg_id TEXT PRIMARY KEY, timestamp TEXT, room_id TEXT, receiver_id TEXT, group_id TEXT, direct INT, isRead INT, send_status INT, down_status INT, sender_id TEXT, is_sending INT, mime_type INT, msg_type INT, content TEXT, file_remote_url TEXT, thumb_local_url TEXT, md5 TEXT, file_local_url TEXT, thumb_url TEXT, thumb_width INT, thumb_height INT);");
        old.execSQL("CREATE TABLE ChatTimeGroup (group_id TEXT PRIMARY KEY, room_id TEXT, group_time TEXT);");
        old.execSQL("INSERT INTO ChatMSG (msg_id, room_id, content) VALUES ('old-1', 'old-room', 'kept');");
        // Marking the file as version 3 makes the helper treat it as an older database when it
        // opens it.
        old.setVersion(3);
        old.close();
        // The store's helper is built on this test's context, whose database folder holds the file.
        ChatDbOpenHelper helper = ChatDbOpenHelper.getInstance(BooApplication.applicationContext);
        try {
            assertEquals("kept", db().getChatAboutMsgId("old-1").getContent());
            ChatIMTextSend.newInstance().sendText("after upgrade", "peer-v3", UserType.NORMAL_FRIENDS.getValue(), FromChatType.FROM_CHAT);
            String room = BooidSort.friendCreateRoomid("private_chat", "me-chat-v3", "peer-v3");
            assertEquals("after upgrade", db().queryChatLastMsgByRoomId(room).getContent());
            assertNotNull(db().queryConversation(room));
        } finally {
            // Closing in finally leaves no open handle on this test's file, whether or not an
            // assertion failed.
            helper.closeDB();
        }
    }

    /**
     * A stored pin survives a group message of the same kind that names another message id, and is
     * deleted by one that names the pinned id; that message is not kept as a chat message either.
     */
    @Test
    public void groupUnpinRemovesTheStoredPinOnlyWhenItNamesThePinnedMessage() {
        String room = "group_chat_grp-pin";
        ChatPinMsg pin = new ChatPinMsg();
        pin.setRoomId(room);
        pin.setMsgId("pinned-1");
        pin.setContent("read the rules");
        db().insertChatPinMsg(pin);

        BooMessage other = text("not-pinned", "peer-pin", "grp-pin", "");
        // Both messages carry gpu type 1 and are handed in with message type 22; only their
        // message ids differ, so the id alone decides whether the pin goes.
        other.getGpu().setType(1);
        ChatImReceiveManager.getInstance().processorGroupMsg(22, other, System.currentTimeMillis(), false);
        assertEquals("pinned-1", db().queryChatPinMsg(room).getMsgId());

        BooMessage unpin = text("pinned-1", "peer-pin", "grp-pin", "");
        unpin.getGpu().setType(1);
        ChatImReceiveManager.getInstance().processorGroupMsg(22, unpin, System.currentTimeMillis(), false);
        assertNull(db().queryChatPinMsg(room));
        assertNull("an unpin is not stored as a chat message", db().getChatAboutMsgId("pinned-1"));
    }
}
