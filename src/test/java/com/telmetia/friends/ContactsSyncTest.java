/*
 * Checks that the contacts sync uploads the phone's address book, and that the new-friends screen
 * and the contacts page then show what the server and local databases hold. A fake provider,
 * PhoneContacts, is registered under the contacts authority so the app reads one contact whose
 * number matches a phone-registered account; a third account sends a friend request before the app
 * starts. After the home screen starts, the test starts the chat service itself, waits for the
 * channel subscription and upload on the stub server, and accepts the request. The requesting
 * account then sends a message and creates a group through the server, and the test checks each of
 * the three contact tabs. Most steps poll the stub server or the local databases with
 * StubServer.await, because the app's work runs off the test thread.
 */
package com.telmetia.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.chat.R;
import com.telmetia.common.util.KeyAes;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.newfriend.NewFriendsActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.home.HomeActivity;
import com.telmetia.pubnubsdk.ImPeer;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.user.service.UserService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {

    /** The phone's address book: one contact with a mobile number. */
    public static class PhoneContacts extends ContentProvider {
        static final String NAME = "Bea Mobile";
        /**
         * Stored with spaces; the server state is later checked for the same digits without
         * spaces, which is the phone number the bea account registers with.
         */
        static final String NUMBER = "138 0013 8000";

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded so queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow whatever projection the caller asks for, while uri, selection,
            // args and order are ignored, so every query returns the same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each column is filled by name: the phone number column gets NUMBER, the photo id
                // null, any other column ending in _id gets "1", and every other column NAME; for
                // example {display_name, data1, contact_id} gives {NAME, NUMBER, "1"}.
                row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? NUMBER
                        : projection[i].equals(ContactsContract.CommonDataKinds.Phone.PHOTO_ID) ? null
                        : projection[i].endsWith("_id") ? "1" : NAME;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Whether a tab's list shows the text on a row, scrolled through (it shows a few at a time). */
    private static boolean listed(Fragment tab, String text) {
        RecyclerView list = tab.getView().findViewById(R.id.rv_friend_recycler_view);
        // The RecyclerView binds only the rows on screen, so each position is scrolled to and
        // checked in turn; an empty adapter gives false.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Lets the layout pass bind the row just scrolled to before AppSession.shows looks at
            // it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (AppSession.shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void contactSyncUploadsTheAddressBookAndTheTabsShowWhatIsHeld() {
        // The bea account is signed up through the app's own API so it is registered with country
        // code 86 and the phone number the fake address book holds.
        RegisterReq bea = new RegisterReq();
        bea.setUsername(ServerAccounts.newName("bea"));
        bea.setPassword("secret1");
        bea.setMcc("86");
        bea.setPhone("13800138000");
        RequestData data = new RequestData();
        // The request JSON is encrypted with KeyAes into RequestData, and blockingFirst waits for
        // the server's reply.
        data.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(bea)));
        new UserService().getUserApi().signUp(data).blockingFirst();
        JSONObject cal = ServerAccounts.signUp(ServerAccounts.newName("cal"), "secret1");
        String name = ServerAccounts.newName("ada");
        ServerAccounts.signUp(name, "secret1");
        JSONObject me = ServerAccounts.signIn(name, "secret1");
        JSONObject request = new JSONObject();
        request.put("otherusername", name);
        request.put("msg", "hi");
        // The cal account sends its friend request over the server with its own token before the
        // app starts, so the request is waiting when new friends opens.
        ServerPeer.post(cal.getString("access_token"), "relationship/friendRequest", request);
        // Registers the fake address book under the contacts authority so the app's contacts
        // queries reach it; READ_CONTACTS is granted so the app may read it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        HomeActivity home = AppSession.start();
        // A's chat service, that the start asks for, started as the system would; A's channels subscribed.
        Intent service;
        // Robolectric records started services without running them, so the test skips the other
        // recorded starts until the chat service's intent and runs that service from it.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ChatMsgService.class.getName()));
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(ChatMsgService.class, service).create().startCommand(0, 1);
        // The quotes are part of the match so that only this whole channel string counts, not a
        // longer channel whose id merely begins with this booid.
        String channel = "\"user-private-channel." + me.getString("booid") + "\"";
        assertTrue(StubServer.await(() -> StubServer.state("PubNubService").toString().contains(channel)));
        // The address book went up and the server found Bea in it.
        assertTrue(StubServer.await(() -> StubServer.state("FriendService").toString().contains("13800138000")));
        // The log records each request as "path -> status"; this waits until the phone relation
        // count call has succeeded.
        assertTrue(StubServer.await(() -> StubServer.log().contains("v2/relationship/phone/relation/count -> 200")));

        // New friends: Cal's request to accept, and Bea from the address book to add.
        home.findViewById(R.id.home_tab_me).performClick();
        // Lets the me tab finish laying out before its new-friends entry is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.new_friends_view).performClick();
        NewFriendsActivity newFriends = AppSession.next(home);
        RecyclerView rows = newFriends.findViewById(R.id.rv_new_friends);
        // Two rows are expected: cal's request and bea from the address book.
        assertTrue(StubServer.await(() -> rows.getChildCount() == 2));
        assertTrue(AppSession.shows(newFriends, newFriends.getString(R.string.s_mobile_contact) + ": " + PhoneContacts.NAME));
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView button = rows.getChildAt(i).findViewById(R.id.boochat_my_newfriendicon_button);
            // Only the request row's button reads accept; the address-book row offers adding
            // instead, so it is left alone.
            if (button.getText().toString().equals(newFriends.getString(R.string.s_c_accept))) {
                button.performClick();
            }
        }
        // Cal hears of it on Cal's channel, and is among A's contacts.
        assertTrue(StubServer.await(() -> StubServer.log().contains("published on user-private-channel." + cal.getString("booid"))
                && BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(cal.getString("booid")) != null));

        // Cal writes to A and starts a group with A, as Cal's app sends them; A's chat service takes them in.
        BooMessage hello = ImPeer.message(cal.getString("booid"), me.getString("booid"), 3, "c" + System.nanoTime());
        // The content is set on the built message's chat part before it is published as the cal
        // account.
        hello.getBoo_message_chat().setContent("hi A");
        ImPeer.publish(hello, cal.getString("access_token"));
        JSONObject group = new JSONObject();
        group.put("group_info", JSON.parseObject("{\"name\":\"Hikers\"}"));
        group.put("boo_ids", new String[]{cal.getString("booid"), me.getString("booid")});
        // The reply's data field is itself a JSON string, so it is parsed a second time; the group
        // id is at data.id inside it.
        String groupId = JSON.parseObject(JSON.parseObject(ServerPeer.fetch(cal.getString("access_token"), "POST",
                "https://msg.chat-service.example/api/group", group.toJSONString())).getString("data"))
                .getJSONObject("data").getString("id");
        // Both waits need the chat service started above, since it is what takes the message and
        // the group in.
        assertTrue(StubServer.await(() -> ChatDBManager.getInstance(BooApplication.applicationContext).getChatAboutMsgId(hello.getMsgId()) != null));
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(BooApplication.applicationContext).getGroupInfo(groupId) != null));

        // The contacts page, its tabs as it orders them: Cal among the friends, the group, Cal in the recent chats.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.findViewById(R.id.contacts_view).performClick();
        ContactsActivity contacts = AppSession.next(home);
        ViewGroup tool = contacts.findViewById(R.id.friends_tool_view); // holds the friends tool's own window
        // The tool's first child holds the ViewPager, and its adapter supplies the tab fragments.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) tool.getChildAt(0).findViewById(R.id.viewPager)).getAdapter();
        assertEquals(3, tabs.getCount());
        // All three tabs are checked inside one await, so the whole check is retried until every
        // tab shows its row: friends, groups, then recent chats.
        assertTrue(StubServer.await(() -> listed(tabs.getItem(0), cal.getString("username"))
                && listed(tabs.getItem(1), "Hikers") && listed(tabs.getItem(2), cal.getString("username"))));
    }
}
