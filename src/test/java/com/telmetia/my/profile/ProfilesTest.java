package com.telmetia.my.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.StubServer;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friends.OpenType;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.home.HomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    private static UserProfileActivity open(HomeActivity home, JSONObject user) {
        PageJumpUtil.jumpUserProfileActivity(home, user.getString("booid"), user.getString("username"), OpenType.search);
        return AppSession.next(home);
    }

    private static boolean shows(UserProfileActivity profile, int text) {
        return ((TextView) profile.findViewById(R.id.userprofile_btn)).getText().toString().equals(profile.getString(text));
    }

    private static JSONArray blocks() {
        return ((JSONObject) StubServer.state("FriendService")).getJSONArray("blocks");
    }

    private static boolean asked(String from, String to) {
        for (Object o : ((JSONObject) StubServer.state("FriendService")).getJSONArray("links")) {
            JSONObject link = (JSONObject) o;
            if (link.getString("from").equals(from) && link.getString("to").equals(to)) {
                return link.getBooleanValue("follows");
            }
        }
        return false;
    }

    private static JSONObject request(String to) {
        JSONObject request = new JSONObject();
        request.put("otherusername", to);
        request.put("msg", "hello");
        return request;
    }

    @Test
    public void followRequestBlockAndUnblock() throws InterruptedException {
        JSONObject b = ServerAccounts.signUp(ServerAccounts.newName("bob"), "secret1");
        JSONObject c = ServerAccounts.signUp(ServerAccounts.newName("cid"), "secret1");
        String aName = ServerAccounts.newName("amy");
        ServerAccounts.signUp(aName, "secret1");
        JSONObject a = ServerAccounts.signIn(aName, "secret1");
        assertEquals(200, ServerPeer.post(b.getString("access_token"), "relationship/friendRequest", request(aName)));
        HomeActivity home = AppSession.start();

        // B asked A: B's profile offers to accept; accepting (a follow back) makes B a contact.
        UserProfileActivity profileB = open(home, b);
        assertTrue(StubServer.await(() -> shows(profileB, R.string.accept)));
        profileB.findViewById(R.id.userprofile_btn_view).performClick();
        assertTrue(StubServer.await(() -> shows(profileB, R.string.s_profile_send_message)));
        assertEquals(b.getString("username"), BoomDBManager.getInstance(BooApplication.applicationContext)
                .getUserInfo(b.getString("booid")).getUsername());

        // C's profile: A's request is held for C.
        UserProfileActivity profileC = open(home, c);
        assertTrue(StubServer.await(() -> shows(profileC, R.string.add_friends)));
        profileC.findViewById(R.id.userprofile_btn_view).performClick();
        assertTrue(StubServer.await(() -> shows(profileC, R.string.s_profile_requested)));
        assertTrue(asked(a.getString("booid"), c.getString("booid")));

        // Block C from the more screen: C's request to A is then refused; unblock lets it through.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        profileC.findViewById(R.id.top_right_btn).performClick();
        UserProfileMoreActivity more = AppSession.next(profileC);
        TextView block = more.findViewById(R.id.more_block);
        block.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertTrue(StubServer.await(() -> block.getText().toString().equals(more.getString(R.string.s_profile_unblock))));
        assertTrue(blocks().contains(a.getString("booid") + ">" + c.getString("booid")));
        assertEquals(403, ServerPeer.post(c.getString("access_token"), "relationship/friendRequest", request(aName)));
        Thread.sleep(1100); // the button takes one click a second
        block.performClick();
        more.getSupportFragmentManager().executePendingTransactions();
        Dialog sheet = ((DialogFragment) more.getSupportFragmentManager()
                .findFragmentByTag(more.getString(R.string.s_common_del))).getDialog();
        sheet.findViewById(R.id.remove_block).performClick();
        assertTrue(StubServer.await(() -> block.getText().toString().equals(more.getString(R.string.s_profile_block))));
        assertTrue(blocks().isEmpty());
        assertEquals(200, ServerPeer.post(c.getString("access_token"), "relationship/friendRequest", request(aName)));
    }
}
