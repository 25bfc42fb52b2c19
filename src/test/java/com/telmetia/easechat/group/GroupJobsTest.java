/*
 * Drives the app's group screens end to end under Robolectric against the StubServer's group,
 * PubNub and account services, then checks what the server holds and what was published. Each test
 * signs users up through signUp, may link them with befriend, and only then calls start, which
 * signs the app in as the first user and boots its IM. The other users act directly over HTTP
 * through call and groupOf. Each screen is built from the intent the previous screen started, and
 * every wait goes through StubServer.await or a main-looper idle so the server's answers land
 * before the next tap. group and published read the server's state back for the assertions.
 */
package com.telmetia.easechat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telmetia.app.AppSession;
import com.telmetia.app.BooApplication;
import com.telmetia.app.NoNativeLibraries;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.ServerPeer;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.activity.GroupAdminActivity;
import com.telmetia.easechat.group.activity.GroupCodeActivity;
import com.telmetia.easechat.group.activity.GroupDetailActivity;
import com.telmetia.easechat.group.activity.GroupDetailInfoActivity;
import com.telmetia.easechat.group.activity.GroupEditInfoActivity;
import com.telmetia.easechat.group.activity.GroupMemberAdminActivity;
import com.telmetia.easechat.group.activity.GroupMemberAtActivity;
import com.telmetia.easechat.group.activity.GroupInviteCodeActivity;
import com.telmetia.easechat.group.activity.NewGroupActivity;
import com.telmetia.easechat.group.activity.NewGroupInfoActivity;
import com.telmetia.easechat.group.activity.RemoveGroupActivity;
import com.telmetia.easechat.group.bean.CreateGroupBean;
import com.telmetia.easechat.group.dialog.GroupChangeAddDialog;
import com.telmetia.easechat.chatim.receive.PublicGroupMsgProcessor;
import com.telmetia.easechat.objectbox.PublicGroupNotice;
import com.telmetia.easechat.publicgroup.PublicGroupListActivity;
import com.telmetia.easechat.publicgroup.PublicGroupsActivity;
import com.telmetia.easechat.room.ChatRoomActivity;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.friendsim.GroupHelper;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.telmetia.my.profile.ProfileInfoEditActivity;

import io.objectbox.Box;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

/**
 * Tests share static state that earlier tests leave behind: tap locks, GroupHelper listeners and
 * IM clients. For that reason start resets the tap locks, and the notice test drops the group
 * listener before counting stored notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoNativeLibraries.UnityPlus.class, NoNativeLibraries.UnitySticker.class})
public class GroupJobsTest {

    // One password for every signed-up user, so start can sign the first one in again with it.
    private static final String PASSWORD = "secret123";

    /** Signs up the users, signs the app in as the first, starts it online; their sign-up answers. */
    private static JSONObject[] startSignedIn(String... prefixes) {
        // Sign-up comes before start so that befriend can run in between when a test needs it;
        // this shortcut is for tests that need no follows before the app opens.
        return start(signUp(prefixes));
    }

    // Names come from ServerAccounts.newName with each prefix, so each run gets fresh accounts.
    // The array keeps the prefixes' order, and index 0 is the user the app later signs in as;
    // start needs at least one prefix.
    private static JSONObject[] signUp(String... prefixes) {
        JSONObject[] users = new JSONObject[prefixes.length];
        for (int i = 0; i < prefixes.length; i++) {
            users[i] = ServerAccounts.signUp(ServerAccounts.newName(prefixes[i]), PASSWORD);
        }
        return users;
    }

    /** Signs the app in as the first of the signed-up users and starts it online. */
    private static JSONObject[] start(JSONObject[] users) {
        // The first slot now holds the sign-in answer instead of the sign-up one; the other slots
        // keep their sign-up answers, whose access_token call and befriend use.
        users[0] = ServerAccounts.signIn(users[0].getString("username"), PASSWORD);
        // Tap locks an earlier test's screens left set (their release went with that test's looper).
        AppcationClass.isonclick = false;
        // Butterknife's debounce flag is static as well; turning it back on lets this test's first
        // click reach its listener.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A connected Wi-Fi network is reported as active, so the app sees itself online when it
        // starts.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the field behind getTypeName is
        // written directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The splash screen runs for the signed-in state before the IM start below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The IM start the app runs for a signed-in user (friends SDK, PubNub, history).
        BooApplication.getInstance().startAppIm();
        return users;
    }

    /** A call on the IM service's groups by another user, as the app's GroupApi sends it. */
    private static JSONObject call(JSONObject user, String method, String path, Object body) {
        // Requests go straight over HttpURLConnection with the user's bearer token, so the server
        // sees that account acting rather than the app's session. A relative path is joined to the
        // IM service's base, while a full https URL is used as is, as the confirm in the
        // public-group test does. Any I/O or parse failure becomes an IllegalStateException, which
        // stops the test there.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("https:") ? path
                    : "https://msg.chat-service.example/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + user.getString("access_token"));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                c.getOutputStream().write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
            // Reading the input stream sends the request. A status of 400 or above makes
            // getInputStream throw, and the catch below turns that into the test's failure.
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A private group made by a user as GroupUtil makes one; its id. */
    private static String groupOf(JSONObject owner, String name, JSONObject... members) {
        // Same fields the public-group tests set, but with active 1 and access 1 instead of active
        // 2 and a category.
        CreateGroupBean.GroupInfoBean info = new CreateGroupBean.GroupInfoBean();
        info.setName(name);
        info.setActive(1);
        info.setAccess(1);
        CreateGroupBean create = new CreateGroupBean();
        create.setGroup_info(info);
        // The owner's id goes first, then each given member; with no members the group holds the
        // owner alone.
        List<String> ids = new ArrayList<>();
        ids.add(owner.getString("booid"));
        for (JSONObject member : members) {
            ids.add(member.getString("booid"));
        }
        create.setBoo_ids(ids);
        // The create answer carries the id two levels down, under data.data.
        return call(owner, "POST", "api/group", create).getJSONObject("data").getJSONObject("data").getString("id");
    }

    // Builds the ContactInfo the new-group screens take as a picked friend: the username doubles
    // as nickname, the avatar is empty and userDifference is 2, as every picked friend here
    // carries it.
    private static ContactInfo friend(JSONObject user) {
        ContactInfo info = new ContactInfo();
        info.setBooid(user.getString("booid"));
        info.setUsername(user.getString("username"));
        info.setNickname(user.getString("username"));
        info.setAvatar("");
        info.setUserDifference(2);
        return info;
    }

    // Scans the GroupService state's groups array by id and returns null for an unknown id. Each
    // call reads the state anew, so repeated calls inside await see later changes.
    private static JSONObject group(String id) {
        for (Object g : ((JSONObject) StubServer.state("GroupService")).getJSONArray("groups")) {
            if (((JSONObject) g).getString("id").equals(id)) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    /**
     * Member rows (and the admin list's add cell) take a tap only 400 ms after the last row tap
     * anywhere: CameraSendToActivity.mLastClickTime, a stamp of the wall clock (Robolectric leaves
     * System.currentTimeMillis real in the app's classes), which the looper's clock does not move.
     */
    private static void pauseBetweenTaps() {
        // Idling first lets the work queued by the last tap run. The await then waits on the wall
        // clock until 400 ms have passed since the stamp: a tap at time t frees the next tap at t
        // + 400.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(StubServer.await(() -> System.currentTimeMillis() - CameraSendToActivity.mLastClickTime >= 400));
    }

    /** The list's row that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Searches only the rows currently laid out as children, so a row scrolled out of view
        // reads as missing; the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppSession.shown(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** What was published on a channel so far, as JSON text. */
    private static String published(String channel) {
        // Joins every message text sent on that channel in publish order, so tests check with
        // contains for a word or a JSON fragment such as a type field; a channel with no messages
        // gives an empty string.
        StringBuilder text = new StringBuilder();
        for (Object m : ((JSONObject) StubServer.state("PubNubService")).getJSONArray("messages")) {
            if (((JSONObject) m).getString("channel").equals(channel)) {
                text.append(((JSONObject) m).getString("message"));
            }
        }
        return text.toString();
    }

    /** A group made from the new-group screens with these friends; the room it opens. */
    private static Intent newGroup(String name, JSONObject... friends) {
        // Skips the friend-picking screen: the picked list goes straight into the member_data
        // extra that NewGroupInfoActivity reads.
        ArrayList<ContactInfo> picked = new ArrayList<>();
        for (JSONObject f : friends) {
            picked.add(friend(f));
        }
        return created(name, new Intent(RuntimeEnvironment.getApplication(), NewGroupInfoActivity.class)
                .putExtra("member_data", picked));
    }

    /** The group's info screen given a name and its create tapped; the room it opens. */
    private static Intent created(String name, Intent intent) {
        // The create tap goes to the server, and the screen finishes only after it answers; the
        // intent it started then is the group's room.
        NewGroupInfoActivity info = Robolectric.buildActivity(NewGroupInfoActivity.class, intent).setup().get();
        ((EditText) info.findViewById(R.id.new_group_name)).setText(name);
        info.findViewById(R.id.new_group_create).performClick();
        assertTrue(StubServer.await(() -> info.isFinishing()));
        return shadowOf(info).getNextStartedActivity();
    }

    /** Each user follows the other on the server, as the app's follow does. */
    private static void befriend(JSONObject a, JSONObject b) {
        // Follows in both directions are needed, and each must return 200 or the test stops.
        for (JSONObject[] pair : new JSONObject[][]{{a, b}, {b, a}}) {
            JSONObject other = new JSONObject();
            other.put("otherusername", pair[1].getString("username"));
            assertEquals(200, ServerPeer.post(pair[0].getString("access_token"), "relationship/follow", other));
        }
    }

    /** Taps the friend's row in a new-group screen's friend list, once the list shows it. */
    private static void pick(NewGroupActivity screen, JSONObject friend) {
        // Polls the adapter until the friend's booid appears, keeping the last matching position,
        // because the list may fill after the screen opens.
        ListView friends = screen.findViewById(R.id.newGroupList);
        int[] at = {-1};
        assertTrue(StubServer.await(() -> {
            for (int i = 0; i < friends.getCount(); i++) {
                if (friend.getString("booid").equals(((ContactInfo) friends.getAdapter().getItem(i)).getBooid())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }));
        // Row taps share CameraSendToActivity's click stamp, so a pick made too soon after the
        // previous one would be dropped.
        pauseBetweenTaps();
        // performItemClick with a null view still calls the list's item listener with that
        // position and id; the two-second idle lets the pick settle before the next one.
        friends.performItemClick(null, at[0], at[0]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The group's room, with a text sent in it. */
    private static ChatRoomActivity roomWithText(Intent room, String text) {
        // visible() attaches the window so the input and send views take clicks; the one-second
        // idle runs the work queued during setup before the text is set.
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, room).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) chat.findViewById(R.id.input_text)).setText(text);
        // The room is returned without waiting for the send, so callers await its effect on the
        // channel or the screen.
        chat.findViewById(R.id.send_btn).performClick();
        return chat;
    }

    @Test
    public void newGroupWithTwoFriendsIsHeldWithItsMembersAndOpensItsConversation() {
        // Three users: index 0 is the app's user, and 1 and 2 are the friends picked into the
        // group.
        JSONObject[] u = signUp("GA", "GB", "GC");
        befriend(u[0], u[1]);
        befriend(u[0], u[2]);
        start(u);
        // The follows came while the user was away: the friends reach the app with the offline
        // messages that the start fetches, and the new-group screen reads its friends once, as it
        // opens.
        BoomDBManager db = BoomDBManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(StubServer.await(() -> db.getUserInfo(u[1].getString("booid")) != null
                && db.getUserInfo(u[2].getString("booid")) != null));
        // The new-group screen (the chat list's "new group") lists the friends; the two picked go
        // on to the group's info screen.
        NewGroupActivity list = Robolectric.buildActivity(NewGroupActivity.class).setup().visible().get();
        pick(list, u[1]);
        pick(list, u[2]);
        // With two friends picked, the sendto tap starts the info screen, whose intent created
        // then fills in and completes.
        list.findViewById(R.id.sendto).performClick();
        Intent room = created("Weekend trip", shadowOf(list).getNextStartedActivity());
        String groupId = room.getStringExtra("boo_id");
        // A group's room id is the group id with the group_chat_ prefix.
        assertEquals("group_chat_" + groupId, room.getStringExtra("room_id"));
        JSONObject held = group(groupId);
        assertEquals("Weekend trip", held.getJSONObject("info").getString("name"));
        JSONObject roles = held.getJSONObject("roles");
        // Roles map each booid to a number: the creator holds 1 and each picked friend 3, the same
        // values the later tests check for owners and joined members.
        assertEquals(1, roles.getIntValue(u[0].getString("booid")));
        assertEquals(3, roles.getIntValue(u[1].getString("booid")));
        assertEquals(3, roles.getIntValue(u[2].getString("booid")));
        // Each member's channel group holds the group channel, where the group's start was told.
        JSONObject pubnub = (JSONObject) StubServer.state("PubNubService");
        for (JSONObject user : u) {
            JSONArray channels = pubnub.getJSONObject("groups")
                    .getJSONArray("user-private-channel-group." + user.getString("booid"));
            // The loop covers all three users, so the creator's channel group is checked too.
            assertTrue(channels.contains("group-channel." + groupId));
        }
        // A text sent in the group's room reaches the group channel.
        roomWithText(room, "who brings the tent?");
        assertTrue(StubServer.await(() -> published("group-channel." + groupId).contains("who brings the tent?")));
    }

    @Test
    public void aTextPinnedInTheGroupRoomIsLikedAndUnpinned() {
        // Two users are enough, since the group needs only one member beside the owner.
        JSONObject[] u = startSignedIn("PA", "PB");
        Intent room = newGroup("Pin board", u[1]);
        String groupId = room.getStringExtra("boo_id");
        // The group's screen stores its members, with the owner's role that the pin menus ask for.
        Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("group_id", groupId)).setup();
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(RuntimeEnvironment.getApplication())
                .getGroupMemberInfo(groupId, u[0].getString("booid")) != null));
        ChatRoomActivity chat = roomWithText(room, "meet at six");
        View screen = chat.getWindow().getDecorView();
        assertTrue(StubServer.await(() -> AppSession.shown(screen, "meet at six") != null));
        // The owner's message menu (once the send tap's lock is released): manage, then pin to top.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The long press opens the message menu dialog. Each tap below reads the newest dialog, so
        // the second tap lands on the submenu that the first one opened.
        AppSession.shown(screen, "meet at six").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_06).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_01).performClick();
        assertTrue(StubServer.await(() -> group(groupId).getJSONObject("pin") != null
                && group(groupId).getJSONObject("pin").getString("content").contains("meet at six")));
        // Checked after the pin wait, the group channel must by then hold a message with a gpu
        // key.
        assertTrue(published("group-channel." + groupId).contains("\"gpu\""));

        // Back in the room, the pin's banner opens it; a like and the unpin are held.
        ChatRoomActivity again = Robolectric.buildActivity(ChatRoomActivity.class, room).setup().visible().get();
        // A second room instance is built, so the pin banner is read from a fresh load of the
        // pinned state.
        View banner = again.findViewById(R.id.pin_top_view);
        assertTrue(StubServer.await(banner::isShown));
        banner.performClick();
        again.findViewById(R.id.like_heart).performClick();
        // The like is checked twice: on the server, by the user's booid in pinLikes, and on
        // screen, where the count reaches 1.
        assertTrue(StubServer.await(() -> group(groupId).getJSONArray("pinLikes").contains(u[0].getString("booid"))));
        TextView likes = again.findViewById(R.id.like_number);
        assertTrue(StubServer.await(() -> likes.getText().toString().equals("1")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The unpin asks for confirmation. btn_01 of the latest dialog confirms it, after which
        // the server's pin has status 0 and the pin view is hidden.
        again.findViewById(R.id.unpin_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_01).performClick();
        assertTrue(StubServer.await(() -> group(groupId).getJSONObject("pin").getIntValue("status") == 0
                && !again.findViewById(R.id.pin_view).isShown()));

        // The @ picker closed while its members are still on the way: they no longer reach it.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<GroupMemberAtActivity> at = Robolectric.buildActivity(GroupMemberAtActivity.class,
                    new Intent().putExtra(PageJumpUtil.REQUEST_GROUP_ID, groupId)).setup();
            at.pause().stop().destroy();
            // Three rounds of running io work and idling the main looper let chained steps of the
            // fetch finish. Any member that reached the adapter after destroy would show as a
            // count above zero.
            for (int step = 0; step < 3; step++) {
                io.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, ((RecyclerView) at.get().findViewById(R.id.at_member_list)).getAdapter().getItemCount());
        } finally {
            // Reset in finally, so the replaced scheduler does not carry into later tests even
            // when an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anInviteCodeJoinsItsGroupAndAnUnknownCodeShowsTheCodeError() {
        // The group is made by u[1], so the app's user u[0] joins it as an outsider.
        JSONObject[] u = startSignedIn("IA", "IB");
        String groupId = groupOf(u[1], "Chess club");
        // The server hands out the group's current code under data.code.
        String code = call(u[1], "GET", "api/group/" + groupId + "/member/code", null)
                .getJSONObject("data").getString("code");

        GroupInviteCodeActivity entry = Robolectric.buildActivity(GroupInviteCodeActivity.class).setup().get();
        EditText field = entry.findViewById(R.id.edit_invite_code);
        // A code the server holds for no group, so the error text must appear.
        field.setText("QQQQ99");
        entry.findViewById(R.id.loading_button).performClick();
        TextView error = entry.findViewById(R.id.text_code_error);
        assertTrue(StubServer.await(() -> error.getVisibility() == View.VISIBLE));

        // The idle lets the first tap's lock and loading state lapse before the second try.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The code is typed in lower case, and the join must still succeed.
        field.setText(code.toLowerCase());
        entry.findViewById(R.id.loading_button).performClick();
        assertTrue(StubServer.await(() -> entry.isFinishing()));
        Intent next = shadowOf(entry).getNextStartedActivity();
        GroupDetailInfoActivity detail = Robolectric.buildActivity(GroupDetailInfoActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.groupInfoName);
        assertTrue(StubServer.await(() -> name.getText().toString().equals("Chess club")));
        // loadingtx is the join button on the group's info screen. The screen finishes once the
        // join is held, and the intent it started is the group's room.
        detail.findViewById(R.id.loadingtx).performClick();
        assertTrue(StubServer.await(() -> detail.isFinishing()));

        assertEquals("group_chat_" + groupId, shadowOf(detail).getNextStartedActivity().getStringExtra("room_id"));
        // After joining, the user holds role 3 on the server and the group's name is stored
        // locally.
        assertEquals(3, group(groupId).getJSONObject("roles").getIntValue(u[0].getString("booid")));
        assertEquals("Chess club", BoomDBManager.getInstance(RuntimeEnvironment.getApplication())
                .getGroupInfo(groupId).getName());
    }

    @Test
    public void ownerRenamesAddsAFriendRenewsTheInviteCodeMakesAnAdminHandsTheGroupOverLeavesAndDissolvesAnother() throws Exception {
        // Four users: u[1] and u[2] start in the group, u[3] is a friend of the owner added later,
        // and u[2] is later made admin.
        JSONObject[] u = signUp("OA", "OB", "OC", "OD");
        befriend(u[0], u[3]);
        start(u);
        // The group is made over HTTP under the app's own user, so the detail screen must fetch
        // it; the grid and lists below count on its three members.
        String groupId = groupOf(u[0], "Book club", u[1], u[2]);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group_id", groupId)).setup().get();
        TextView name = detail.findViewById(R.id.groupInfoName);
        assertTrue(StubServer.await(() -> name.getText().toString().equals("Book club")));

        // Renamed from the group's edit screen: the name editor's save tap; held and shown on return.
        detail.findViewById(R.id.rel_groupInfoAvater).performClick();
        ActivityController<GroupEditInfoActivity> edit = Robolectric.buildActivity(GroupEditInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        edit.get().findViewById(R.id.rel_group_info_name).performClick();
        ProfileInfoEditActivity rename = Robolectric.buildActivity(ProfileInfoEditActivity.class,
                shadowOf(edit.get()).getNextStartedActivity()).setup().visible().get();
        ((EditText) rename.findViewById(R.id.edit_group_name)).setText("Book circle");
        View save = rename.findViewById(R.id.save_btn);
        // A down touch then an up touch at (1,1) inside the button make a full press on it.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The rename is first awaited in the local database; after that, the screen must have
        // finished and the server must hold the new name.
        assertTrue(StubServer.await(() -> "Book circle".equals(BoomDBManager.getInstance(RuntimeEnvironment
                .getApplication()).getGroupInfo(groupId).getName())));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(rename.isFinishing());
        assertEquals("Book circle", group(groupId).getJSONObject("info").getString("name"));
        // Pausing and resuming the edit screen lets the assertion read the name as it is shown
        // after a resume.
        edit.pause().resume();
        assertEquals("Book circle", ((TextView) edit.get().findViewById(R.id.text_group_info_name)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The friend added from the member grid's add cell: held on the server, shown in the member list.
        GridView grid = detail.findViewById(R.id.gridView1);
        // Four cells: the three members, plus the add cell at index 3 that the next tap hits.
        assertTrue(StubServer.await(() -> grid.getCount() == 4));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent adding = shadowOf(detail).getNextStartedActivity();
        NewGroupActivity add = Robolectric.buildActivity(NewGroupActivity.class, adding).setup().visible().get();
        pick(add, u[3]);
        add.findViewById(R.id.sendto).performClick();
        assertTrue(StubServer.await(() -> add.isFinishing()));
        // The added friend takes role 3, like any other member.
        assertEquals(3, group(groupId).getJSONObject("roles").getIntValue(u[3].getString("booid")));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        detail.findViewById(R.id.groupInfo_member_view).performClick();
        RemoveGroupActivity members = Robolectric.buildActivity(RemoveGroupActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView memberList = members.findViewById(R.id.newGroupList);
        // Each member row is built through the adapter's getView, so the check does not depend on
        // which rows are laid out.
        assertTrue(IntStream.range(0, memberList.getCount()).anyMatch(i ->
                AppSession.shows(memberList.getAdapter().getView(i, null, memberList), u[3].getString("username"))));
        members.finish();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The invite code and its QR, then a new code in its place.
        detail.findViewById(R.id.groupInfo_invite_code).performClick();
        GroupCodeActivity codes = Robolectric.buildActivity(GroupCodeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView code = codes.findViewById(R.id.text_code_data);
        String first = group(groupId).getString("code");
        // The shown code must match the server's code, read before the renew.
        assertTrue(StubServer.await(() -> code.getText().toString().equals(first)));
        codes.findViewById(R.id.renewTv).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment renew = (DialogFragment) codes.getSupportFragmentManager().findFragmentByTag("renew");
        renew.getView().findViewById(R.id.tv_renew).performClick();
        // The renew dialog's confirm makes a new code. The wait ends when a non-empty code other
        // than the first is shown, and that code must equal the server's.
        assertTrue(StubServer.await(() -> !code.getText().toString().isEmpty() && !code.getText().toString().equals(first)));
        assertEquals(group(groupId).getString("code"), code.getText().toString());
        // The QR beside it reads as the new code's invite link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) codes.findViewById(R.id.image_group_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertTrue(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE))
                .getText().endsWith("/" + code.getText()));

        // The owner makes a member an admin from the group's admin list.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // myrole 1 opens the admin list as the owner, the role value the server gave the creator.
        GroupAdminActivity adminList = Robolectric.buildActivity(GroupAdminActivity.class, new Intent()
                .putExtra("group_id", groupId).putExtra("myrole", 1)).setup().visible().get();
        RecyclerView rows = adminList.findViewById(R.id.group_admin_list);
        // Four rows are laid out before the change and five after it, as the later wait checks;
        // the row at index 3 is the add cell tapped below.
        assertTrue(StubServer.await(() -> rows.getChildCount() == 4));
        // The add cell's tap is dropped within 400 ms of the last row tap, the friend's pick above
        // (in a full run the steps between took less).
        pauseBetweenTaps();
        rows.getChildAt(3).performClick();
        Intent pickAdmin = shadowOf(adminList).getNextStartedActivity();
        assertEquals(groupId, pickAdmin.getStringExtra("group_id"));
        GroupMemberAdminActivity picker = Robolectric.buildActivity(GroupMemberAdminActivity.class, pickAdmin).setup().visible().get();
        RecyclerView candidates = picker.findViewById(R.id.member_admin_list);
        // The candidates are the three members other than the owner.
        assertTrue(StubServer.await(() -> candidates.getChildCount() == 3));
        pauseBetweenTaps();
        row(candidates, u[2].getString("username")).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) picker.getSupportFragmentManager().findFragmentByTag(GroupChangeAddDialog.TAG_GM_ADD))
                .getView().findViewById(R.id.tv_delete).performClick();
        // The picker's result is handed back by hand, because Robolectric does not deliver a
        // finished activity's result to the one that started it.
        shadowOf(adminList).receiveResult(pickAdmin, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The new admin holds role 2; after that the list shows one more row and the group channel
        // gets a type 109 message.
        assertTrue(StubServer.await(() -> group(groupId).getJSONObject("roles").getIntValue(u[2].getString("booid")) == 2));
        assertTrue(StubServer.await(() -> rows.getChildCount() == 5 && published("group-channel." + groupId).contains("\"type\":109")));

        // The owner leaves: the group goes to a member first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        detail.findViewById(R.id.groupInfoLeave).performClick();
        ShadowLooper.idleMainLooper();
        // This sheet is a framework DialogFragment on getFragmentManager, unlike the support
        // DialogFragments the admin screens use.
        android.app.DialogFragment sheet = (android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("admin_leave");
        sheet.getDialog().findViewById(R.id.transfer_group).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        GroupMemberAdminActivity admins = Robolectric.buildActivity(GroupMemberAdminActivity.class, pick).setup().visible().get();
        RecyclerView list = admins.findViewById(R.id.member_admin_list);
        assertTrue(StubServer.await(() -> list.getChildCount() == 3));
        pauseBetweenTaps();
        // The first candidate becomes the new owner. Which member that is is not fixed here, so
        // the checks below find the owner through the server's owner field.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) admins.getSupportFragmentManager()
                .findFragmentByTag(GroupChangeAddDialog.TAG_GM_TRANSFER);
        confirm.getView().findViewById(R.id.tv_delete).performClick();
        assertTrue(StubServer.await(() -> admins.isFinishing()));
        shadowOf(detail).receiveResult(pick, shadowOf(admins).getResultCode(), shadowOf(admins).getResultIntent());
        // The detail screen finishes once the transfer result arrives and the user has left the
        // group.
        assertTrue(StubServer.await(() -> detail.isFinishing()));

        JSONObject held = group(groupId);
        // Whoever became owner holds role 1, the leaving user has no role entry at all, and the
        // group channel must hold a type 108 message.
        assertEquals(1, held.getJSONObject("roles").getIntValue(held.getString("owner")));
        assertFalse(held.getJSONObject("roles").containsKey(u[0].getString("booid")));
        assertTrue(published("group-channel." + groupId).contains("\"type\":108"));

        // Another group of the user's is dissolved from its screen.
        String other = groupOf(u[0], "Film club", u[2]);
        // A second group, made after leaving the first, with the same user as owner.
        GroupDetailActivity second = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group_id", other)).setup().get();
        assertTrue(StubServer.await(() -> ((TextView) second.findViewById(R.id.groupInfoName)).getText().toString().equals("Film club")));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        second.findViewById(R.id.groupInfoLeave).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.DialogFragment) second.getFragmentManager().findFragmentByTag("admin_leave"))
                .getDialog().findViewById(R.id.dismiss_group).performClick();
        // The dissolve sheet comes from the leave sheet's dismiss_group entry and is looked up
        // after an idle shows it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((android.app.DialogFragment) second.getFragmentManager().findFragmentByTag("dissolve"))
                .getDialog().findViewById(R.id.dissolveView).performClick();
        assertTrue(StubServer.await(() -> second.isFinishing()));
        // Dissolving marks the group dismissed on the server and empties its roles.
        assertTrue(group(other).getBooleanValue("dismissed"));
        assertTrue(group(other).getJSONObject("roles").isEmpty());
    }

    @Test
    public void aCheckedPublicGroupFoundInItsCategoryIsAskedToJoinConfirmedAndItsNoticeArrivesAndClears() {
        // u[1] makes the group over HTTP as a public group with the check flag on, active 2, in
        // category 2. Its name carries u[1]'s booid, so it is unique across runs.
        JSONObject[] u = startSignedIn("RA", "RB");
        CreateGroupBean.GroupInfoBean info = new CreateGroupBean.GroupInfoBean();
        info.setName("Night owls " + u[1].getString("booid"));
        info.setActive(2);
        info.setCheck(true);
        info.setCategory_id("2");
        CreateGroupBean create = new CreateGroupBean();
        create.setGroup_info(info);
        create.setBoo_ids(List.of(u[1].getString("booid")));
        String groupId = call(u[1], "POST", "api/group", create).getJSONObject("data").getJSONObject("data").getString("id");

        // Found by browsing: the new-group screen's public tab, "join a group", the categories the
        // server holds, then the category's list, which shows the group.
        NewGroupActivity start = Robolectric.buildActivity(NewGroupActivity.class).setup().visible().get();
        start.findViewById(R.id.join_group_view).performClick();
        ActivityController<PublicGroupsActivity> browse = Robolectric.buildActivity(PublicGroupsActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().visible();
        // The five categories are first awaited in the local database; the screen is then paused
        // and resumed so its list is rebuilt from them.
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(RuntimeEnvironment.getApplication())
                .queryPublicGroupClassify().size() == 5));
        browse.pause().resume();
        // The categories RecyclerView sits in the mRecycler field of the recyclerview view and is
        // read by reflection.
        RecyclerView categories = ReflectionHelpers.getField(browse.get().findViewById(R.id.recyclerview), "mRecycler");
        assertTrue(StubServer.await(() -> categories.getChildCount() == 5));
        // The group's category 2 is listed under the name Games, whose list must then show the
        // group.
        row(categories, "Games").performClick();
        PublicGroupListActivity list = AppSession.next(browse.get());
        RecyclerView groups = list.findViewById(R.id.public_group_list);
        assertTrue(StubServer.await(() -> row(groups, info.getName()) != null));
        row(groups, info.getName()).performClick();
        GroupDetailInfoActivity detail = AppSession.next(list);
        assertTrue(StubServer.await(() -> ((TextView) detail.findViewById(R.id.groupInfoName)).getText()
                .toString().startsWith("Night owls")));
        detail.findViewById(R.id.loadingtx).performClick();
        // The join asks for a message in a dialog. Sending it files exactly one request on the
        // server and tells the owner on the owner's private channel.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.sendet)).setText("I play at night too");
        ask.findViewById(R.id.btn_send).performClick();
        assertTrue(StubServer.await(() -> group(groupId).getJSONArray("requests").size() == 1));
        assertTrue(published("user-private-channel." + u[1].getString("booid")).contains("GROUP_CLAIM_MEMBER"));

        // The owner confirms, as the notices screen does; the notice reaches the app and is cleared.
        // An earlier test's message service may have left its group listener on GroupHelper, which
        // outlives it: dropped, so that the confirm's message does not run a second fetch alongside
        // the one below (two overlapping fetches store the notice twice).
        GroupHelper.getInstance().addGroupCallBackListener(null);
        // The confirm body names the applicant by booid; the owner u[1] sends it to a full URL
        // outside the IM service's base.
        Map<String, String> confirm = new HashMap<>();
        confirm.put("boo_id", u[0].getString("booid"));
        call(u[1], "POST", "https://msg.messaging.example/api/group/" + groupId + "/confrim", confirm);
        assertTrue(published("user-private-channel." + u[0].getString("booid")).contains("GROUP_CLAIM_MEMBER"));
        // What the app's message service runs when that message comes in (a live subscription is
        // not waited for here: an earlier test's IM client may still hold the channel).
        PublicGroupMsgProcessor.processor();
        // The notices land in ObjectBox: exactly one is expected, with status 1.
        Box<PublicGroupNotice> notices = BooApplication.getInstance().getBoxStore().boxFor(PublicGroupNotice.class);
        assertTrue(StubServer.await(() -> notices.count() == 1 && notices.getAll().get(0).getStatus() == 1));
        assertEquals(3, group(groupId).getJSONObject("roles").getIntValue(u[0].getString("booid")));
        // The notice's created_at, as text, is what the server must record under this user in
        // noticesCleared.
        String created = String.valueOf(notices.getAll().get(0).getCreated_at());
        assertTrue(StubServer.await(() -> created.equals(((JSONObject) StubServer.state("GroupService"))
                .getJSONObject("noticesCleared").getString(u[0].getString("booid")))));
    }

    /** An open public group applied to through the app's GroupApi takes the applicant in. */
    @Test
    public void aPublicGroupAppliedToThroughTheGroupApiTakesTheApplicantIn() {
        // Unlike the previous test, this group has no check flag, and the applicant joins straight
        // away.
        JSONObject[] u = startSignedIn("AA", "AB");
        CreateGroupBean.GroupInfoBean info = new CreateGroupBean.GroupInfoBean();
        info.setName("Open mic " + u[1].getString("booid"));
        info.setActive(2);
        info.setCategory_id("3");
        CreateGroupBean create = new CreateGroupBean();
        create.setGroup_info(info);
        create.setBoo_ids(List.of(u[1].getString("booid")));
        String groupId = call(u[1], "POST", "api/group", create).getJSONObject("data").getJSONObject("data").getString("id");

        // applyGroup is subscribed on the io scheduler with an empty CreateGroupBean and blocked
        // on, so the role check below runs after the apply has been answered.
        com.telmetia.easechat.group.net.GroupApiService.getInstance().getGroupApi()
                .applyGroup(groupId, new CreateGroupBean()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();
        // The applicant's role becomes 3 without any confirm from the owner.
        assertEquals(3, group(groupId).getJSONObject("roles").getIntValue(u[0].getString("booid")));
    }
}
