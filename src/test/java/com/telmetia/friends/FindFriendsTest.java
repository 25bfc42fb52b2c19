/*
 * Drives the friend features end to end against a stub server: searching for users, sending and
 * receiving friend requests, the address book and the bump screen. Three accounts are created
 * first, and the app then runs signed in as A. The static helpers set up accounts, fill the search
 * form, find request rows and check the server's follow links. The test steps depend on one
 * another, so they must run in their written order.
 */
package com.telmetia.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.addfriends.AddFriendsActivity;
import com.telmetia.friends.bump.BoomojiBumpActivity;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.mobile.MobileContactsActivity;
import com.telmetia.friends.newfriend.NewFriendsActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.request.RegisterReq;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.profile.UserProfileActivity;
import com.telmetia.user.service.UserService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    /**
     * Registers a user with a phone number through the app's API, bypassing the screens. The
     * request JSON is encrypted with KeyAes before sending, and the call blocks on the first
     * reply. The reply's "data" field is decrypted and parsed, and callers read "phone",
     * "access_token" and "booid" from the result.
     */
    private static JSONObject signUpWithPhone(String name, String mcc, String phone) {
        RegisterReq req = new RegisterReq();
        req.setUsername(name);
        req.setPassword("secret1");
        req.setMcc(mcc);
        req.setPhone(phone);
        RequestData data = new RequestData();
        data.setData(KeyAes.encode("AES_KEY_PLACEHOLDER", JSON.toJSONString(req)));
        String reply = new UserService().getUserApi().signUp(data).blockingFirst();
        return JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(reply).getString("data")));
    }

    /**
     * The search button reads the field, so the text must be set before the click.
     */
    private static void search(AddFriendsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_add_friends_search)).setText(text);
        screen.findViewById(R.id.tv_add_friends_search).performClick();
    }

    /**
     * Looks only at rows the list has laid out, and returns the first row whose message text
     * equals the given text, or null.
     */
    private static View rowSaying(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the message view give null here and are skipped.
            TextView said = list.getChildAt(i).findViewById(R.id.boochat_my_newfriends_contact);
            if (said != null && text.equals(said.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Scans the stub server's follow links and counts those that are active and run from a to b or
     * from b to a. It returns true only for exactly two, that is, both directions.
     */
    private static boolean friends(String a, String b) {
        JSONArray links = ((JSONObject) StubServer.state("FriendService")).getJSONArray("links");
        int follows = 0;
        for (Object o : links) {
            JSONObject link = (JSONObject) o;
            // Joining the ends as "from>to" lets one pattern, "a>b|b>a", match either direction.
            if (link.getBooleanValue("follows") && (link.getString("from") + ">" + link.getString("to")).matches(a + ">" + b + "|" + b + ">" + a)) {
                follows++;
            }
        }
        return follows == 2;
    }

    /**
     * Each step builds on the state left by the step before it, so the steps cannot be reordered
     * or split apart.
     */
    @Test
    public void searchRequestAndAcceptFriends() throws InterruptedException {
        String bName = ServerAccounts.newName("bea");
        // The phone number varies per run; for example, a remainder of 427 gives "5550427".
        JSONObject b = signUpWithPhone(bName, "1", "5550" + (System.nanoTime() % 1000));
        JSONObject c = ServerAccounts.signUp(ServerAccounts.newName("cal"), "secret1");
        String aName = ServerAccounts.newName("ann");
        ServerAccounts.signUp(aName, "secret1");
        // A signs in last, before the home screen starts, so the screens act for A.
        JSONObject a = ServerAccounts.signIn(aName, "secret1");
        HomeActivity home = AppSession.start();

        home.findViewById(R.id.home_tab_me).performClick();
        home.findViewById(R.id.new_friends_view).performClick();
        NewFriendsActivity newFriends = AppSession.next(home);
        newFriends.findViewById(R.id.iv_new_friends_add).performClick();
        AddFriendsActivity add = AppSession.next(newFriends);
        TextView empty = add.findViewById(R.id.tv_add_friends_empty);
        RecyclerView rows = add.findViewById(R.id.rv_add_friends);

        // A name no account holds must show the empty view with the not-found text.
        search(add, "NOBODY" + bName);
        assertTrue(StubServer.await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(add.getString(R.string.s_user_not_found), empty.getText().toString());
        // The country code "1" that B registered with is prefixed, so the phone search matches B.
        search(add, "+1" + b.getString("phone"));
        assertTrue(StubServer.await(() -> rows.getChildCount() == 1));
        search(add, bName);
        // Searching by name must replace the earlier result with B's row and hide the empty view.
        assertTrue(StubServer.await(() -> rows.getChildCount() == 1 && empty.getVisibility() == View.GONE));
        View row = rows.getChildAt(0);
        assertEquals(bName, ((TextView) row.findViewById(R.id.new_friends_user_name)).getText().toString());

        // B's profile: ask B to be friends; B accepts on the server and the profile then offers a chat.
        row.findViewById(R.id.searchlayout).performClick();
        UserProfileActivity profile = AppSession.next(add);
        TextView button = profile.findViewById(R.id.userprofile_btn);
        // The profile's button text loads asynchronously, so the test waits for it instead of
        // reading it at once.
        assertTrue(StubServer.await(() -> button.getText().toString().equals(profile.getString(R.string.add_friends))));
        profile.findViewById(R.id.userprofile_btn_view).performClick();
        assertTrue(StubServer.await(() -> button.getText().toString().equals(profile.getString(R.string.s_profile_requested))));
        JSONObject accept = new JSONObject();
        accept.put("otherusername", aName);
        // A follow from B back to A is how B accepts; both follow links must then be active.
        assertEquals(200, ServerPeer.post(b.getString("access_token"), "relationship/follow", accept));
        assertTrue(friends(a.getString("booid"), b.getString("booid")));
        // B's accept reaches A on A's channel: B is among A's contacts.
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(BooApplication.applicationContext)
                .getUserInfo(b.getString("booid")) != null));
        Thread.sleep(1100); // a row opens one profile a second
        // The same row is opened again so the profile reloads the relationship, which should now
        // offer a message.
        row.findViewById(R.id.searchlayout).performClick();
        UserProfileActivity again = AppSession.next(add);
        TextView againButton = again.findViewById(R.id.userprofile_btn);
        assertTrue(StubServer.await(() -> againButton.getText().toString().equals(again.getString(R.string.s_profile_send_message))));

        // C asks on the server; C's request shows in new friends and accepting makes C a contact.
        JSONObject request = new JSONObject();
        request.put("otherusername", aName);
        request.put("msg", "hi from C");
        assertEquals(200, ServerPeer.post(c.getString("access_token"), "relationship/friendRequest", request));
        // Runs queued main-thread work so that C's request, pushed by the server, is handled
        // before the screens are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The address book lists C, who asked A, from the server's list.
        add.findViewById(R.id.rl_add_friends_contacts).performClick();
        MobileContactsActivity mobile = AppSession.next(add);
        assertTrue(StubServer.await(() -> AppSession.shows(mobile, c.getString("username"))));
        // A fresh new-friends screen is opened from home so that it loads C's request.
        home.findViewById(R.id.new_friends_view).performClick();
        NewFriendsActivity requests = AppSession.next(home);
        RecyclerView list = requests.findViewById(R.id.rv_new_friends);
        assertTrue(StubServer.await(() -> rowSaying(list, "hi from C") != null));
        // Tapping the icon button on C's row accepts the request, which must add C to the local
        // database and create both follow links.
        rowSaying(list, "hi from C").findViewById(R.id.boochat_my_newfriendicon_button).performClick();
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(BooApplication.applicationContext)
                .getUserInfo(c.getString("booid")) != null));
        assertTrue(friends(a.getString("booid"), c.getString("booid")));

        // Bump: with Bluetooth on and location allowed, the screen asks to make the phone
        // discoverable, so that the other phone's scan can find it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.image_guide).performClick();
        BoomojiBumpActivity bump = AppSession.next(home);
        // The discoverable request is checked as the next activity the bump screen started.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(bump).getNextStartedActivity().getAction());
    }
}
