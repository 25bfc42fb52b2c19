package com.telmetia.easechat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.activity.NewGroupInfoActivity;
import com.telmetia.friendssdk.server.network.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    private static final String PASSWORD = "secret123";

    /** Signs up the users, signs the app in as the first, starts it online; their sign-up answers. */
    private static JSONObject[] startSignedIn(String... prefixes) {
        JSONObject[] users = new JSONObject[prefixes.length];
        for (int i = 0; i < prefixes.length; i++) {
            users[i] = ServerAccounts.signUp(ServerAccounts.newName(prefixes[i]), PASSWORD);
        }
        ServerAccounts.signIn(users[0].getString("username"), PASSWORD);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The IM start the app runs for a signed-in user (friends SDK, PubNub, history).
        BooApplication.getInstance().startAppIm();
        return users;
    }

    private static ContactInfo friend(JSONObject user) {
        ContactInfo info = new ContactInfo();
        info.setBooid(user.getString("booid"));
        info.setUsername(user.getString("username"));
        info.setNickname(user.getString("username"));
        info.setAvatar("");
        info.setUserDifference(2);
        return info;
    }

    private static JSONObject group(String id) {
        for (Object g : ((JSONObject) StubServer.state("GroupService")).getJSONArray("groups")) {
            if (((JSONObject) g).getString("id").equals(id)) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    @Test
    public void newGroupWithTwoFriendsIsHeldWithItsMembersAndOpensItsConversation() {
        JSONObject[] u = startSignedIn("GA", "GB", "GC");
        // The new-group list hands the two picked friends on to the group's info screen.
        ArrayList<ContactInfo> picked = new ArrayList<>();
        picked.add(friend(u[1]));
        picked.add(friend(u[2]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGroupInfoActivity.class)
                .putExtra("member_data", picked);
        NewGroupInfoActivity info = Robolectric.buildActivity(NewGroupInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.new_group_name)).setText("Weekend trip");
        info.findViewById(R.id.new_group_create).performClick();

        assertTrue(StubServer.await(() -> info.isFinishing()));
        Intent room = shadowOf(info).getNextStartedActivity();
        String groupId = room.getStringExtra("boo_id");
        assertEquals("group_chat_" + groupId, room.getStringExtra("room_id"));
        JSONObject held = group(groupId);
        assertEquals("Weekend trip", held.getJSONObject("info").getString("name"));
        JSONObject roles = held.getJSONObject("roles");
        assertEquals(1, roles.getIntValue(u[0].getString("booid")));
        assertEquals(3, roles.getIntValue(u[1].getString("booid")));
        assertEquals(3, roles.getIntValue(u[2].getString("booid")));
        // Each member's channel group holds the group channel, where the group's start was told.
        JSONObject pubnub = (JSONObject) StubServer.state("PubNubService");
        for (JSONObject user : u) {
            JSONArray channels = pubnub.getJSONObject("groups")
                    .getJSONArray("user-private-channel-group." + user.getString("booid"));
            assertTrue(channels.contains("group-channel." + groupId));
        }
    }
}
