package com.telmetia.easechat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.activity.GroupDetailInfoActivity;
import com.telmetia.easechat.group.activity.GroupInviteCodeActivity;
import com.telmetia.easechat.group.activity.NewGroupInfoActivity;
import com.telmetia.easechat.group.bean.CreateGroupBean;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    /** A call on the IM service's groups by another user, as the app's GroupApi sends it. */
    private static JSONObject call(JSONObject user, String method, String path, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://msg.chat-service.example/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + user.getString("access_token"));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                c.getOutputStream().write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A private group made by a user as GroupUtil makes one; its id. */
    private static String groupOf(JSONObject owner, String name, JSONObject... members) {
        CreateGroupBean.GroupInfoBean info = new CreateGroupBean.GroupInfoBean();
        info.setName(name);
        info.setActive(1);
        info.setAccess(1);
        CreateGroupBean create = new CreateGroupBean();
        create.setGroup_info(info);
        List<String> ids = new ArrayList<>();
        ids.add(owner.getString("booid"));
        for (JSONObject member : members) {
            ids.add(member.getString("booid"));
        }
        create.setBoo_ids(ids);
        return call(owner, "POST", "api/group", create).getJSONObject("data").getJSONObject("data").getString("id");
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

    @Test
    public void anInviteCodeJoinsItsGroupAndAnUnknownCodeShowsTheCodeError() {
        JSONObject[] u = startSignedIn("IA", "IB");
        String groupId = groupOf(u[1], "Chess club");
        String code = call(u[1], "GET", "api/group/" + groupId + "/member/code", null)
                .getJSONObject("data").getString("code");

        GroupInviteCodeActivity entry = Robolectric.buildActivity(GroupInviteCodeActivity.class).setup().get();
        EditText field = entry.findViewById(R.id.edit_invite_code);
        field.setText("QQQQ99");
        entry.findViewById(R.id.loading_button).performClick();
        TextView error = entry.findViewById(R.id.text_code_error);
        assertTrue(StubServer.await(() -> error.getVisibility() == View.VISIBLE));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        field.setText(code.toLowerCase());
        entry.findViewById(R.id.loading_button).performClick();
        assertTrue(StubServer.await(() -> entry.isFinishing()));
        Intent next = shadowOf(entry).getNextStartedActivity();
        GroupDetailInfoActivity detail = Robolectric.buildActivity(GroupDetailInfoActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.groupInfoName);
        assertTrue(StubServer.await(() -> name.getText().toString().equals("Chess club")));
        detail.findViewById(R.id.loadingtx).performClick();
        assertTrue(StubServer.await(() -> detail.isFinishing()));

        assertEquals("group_chat_" + groupId, shadowOf(detail).getNextStartedActivity().getStringExtra("room_id"));
        assertEquals(3, group(groupId).getJSONObject("roles").getIntValue(u[0].getString("booid")));
        assertEquals("Chess club", BoomDBManager.getInstance(RuntimeEnvironment.getApplication())
                .getGroupInfo(groupId).getName());
    }
}
