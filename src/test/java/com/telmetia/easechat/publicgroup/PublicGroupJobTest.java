/*
 * Drives the whole public-group creation flow through the real screens under Robolectric against
 * the stub server, then checks what the server stored. A new account is signed up and signed in,
 * Wi-Fi is installed as the active network, and the splash screen and IM connection are started
 * before any group screen opens. Each later screen is reached through next, which drains the
 * previous screen's started-activity queue until the wanted screen appears, so clicks must happen
 * in the order the app launches screens. The final loop finds the group by name in the server's
 * GroupService state and compares its stored fields with what was typed and picked.
 */
package com.telmetia.easechat.publicgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.BooApplication;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.group.activity.NewGroupActivity;
import com.telmetia.friendssdk.database.BoomDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PublicGroupJobTest {

    /** Waits for the app to start that screen (passing over others it starts), then opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must record the matching intent.
        Intent[] found = new Intent[1];
        assertTrue(StubServer.await(() -> {
            // Each poll drains the intents queued since the last poll; intents for other screens
            // are consumed and dropped, and the loop ends once a match is recorded.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null;
                    i = shadowOf(from).getNextStartedActivity()) {
                // Matching is by the component's class name, so the intent must name its target
                // screen explicitly.
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }));
        // Lets main-thread work posted by the previous screen, such as click handlers and server
        // replies, run before the new screen is built.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The screen is built from the captured intent so its extras reach it (the group id read
        // below); setup runs create, start and resume.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    @Test
    public void publicGroupIsMadeAfterItsRulesInACategoryWithItsTagsAndDescription() {
        String name = ServerAccounts.newName("PG");
        ServerAccounts.signUp(name, "secret123");
        ServerAccounts.signIn(name, "secret123");
        // Installs a connected Wi-Fi NetworkInfo on the shadow ConnectivityManager so the app sees
        // itself online.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow factory leaves the type name unset, so it is set by reflection for code that
        // reads getTypeName.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // A tap lock an earlier test's screen left set (its release went with that test's looper).
        AppcationClass.isonclick = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        BooApplication.getInstance().startAppIm();

        // The new-group screen's public tab: the group rules are agreed to first (the app's
        // preferences outlive a test: an earlier one may have agreed already).
        PreferenceManager.getInstance().setPublicGroupRulsOpen(false);
        NewGroupActivity start = Robolectric.buildActivity(NewGroupActivity.class).setup().visible().get();
        // With the preference cleared, tapping the public tab first shows the rules dialog;
        // agreeing stores the preference and starts the category screen, whose intent is taken
        // below.
        start.findViewById(R.id.public_group_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ruls_agree).performClick();
        assertTrue(PreferenceManager.getInstance().getPublicGroupRulsOpen());

        // The categories come from the server; the list shows them once stored.
        ActivityController<PublicGroupClassifyActivity> pick = Robolectric.buildActivity(PublicGroupClassifyActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        // The category screen asks the server for categories and stores them locally; this waits
        // until all five are in the database.
        assertTrue(StubServer.await(() -> BoomDBManager.getInstance(BooApplication.applicationContext)
                .queryPublicGroupClassify().size() == 5));
        // The screen was built before the rows were stored, so pausing and resuming makes it read
        // them again.
        pick.pause().resume();
        ListView categories = pick.get().findViewById(R.id.classify_list);
        assertEquals("Music", categories.getAdapter().getItem(2));
        // Taps the third row (position 2, id 2), which the line above showed is Music.
        categories.performItemClick(null, 2, 2);

        PublicGroupInfoActivity info = next(pick.get(), PublicGroupInfoActivity.class);
        ((EditText) info.findViewById(R.id.public_group_info_name)).setText("Jazz fans");
        info.findViewById(R.id.public_group_info_next).performClick();

        PublicGroupTagsActivity tags = next(info, PublicGroupTagsActivity.class);
        // The tags screen receives the group's id as an extra, and the loop below checks that the
        // server's group has the same id.
        String groupId = tags.getIntent().getStringExtra("group_id");
        ((EditText) tags.findViewById(R.id.edit_label)).setText("swing");
        tags.findViewById(R.id.newGroupInfoNext).performClick();
        PublicGroupEditDescriptionActivity description = next(tags, PublicGroupEditDescriptionActivity.class);
        ((EditText) description.findViewById(R.id.edit_nickname)).setText("Late sets on Fridays");
        description.findViewById(R.id.newGroupDesNextLayout).performClick();
        next(description, PublicGroupCreateSuccessActivity.class);

        // Stays null if no stored group is named "Jazz fans", and then the checks below fail with
        // a NullPointerException instead of an assertion message.
        JSONObject held = null;
        for (Object g : ((JSONObject) StubServer.state("GroupService")).getJSONArray("groups")) {
            if (((JSONObject) g).getJSONObject("info").getString("name").equals("Jazz fans")) {
                held = ((JSONObject) g).getJSONObject("info");
                assertEquals(groupId, ((JSONObject) g).getString("id"));
            }
        }
        // The third category, Music, is stored under category id "3".
        assertEquals("3", held.getString("category_id"));
        assertEquals(2, held.getIntValue("active"));
        assertEquals("Late sets on Fridays", held.getString("description"));
        assertEquals("swing", held.getString("tags"));
    }
}
