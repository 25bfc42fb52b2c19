/*
 * Drives the school-picking flow from start to finish against the stub server. A freshly signed-up
 * user with a seeded network location goes from the home tab through settings to the nearby-school
 * list, then searches, picks a school and a grade. The test checks both the screens and what the
 * server stored. Each screen is reached with AppSession.next from the one before it, so the clicks
 * must come in this order. The helpers read the stub server's account and location state directly,
 * so assertions see what the app actually uploaded.
 */
package com.telmetia.friends.searchschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.fenrevex.boom.wopview.controller.widget.WheelView;
import com.telmetia.friends.searchschool.pickschool.PickedSchoolActivity;
import com.telmetia.friends.searchschool.upload.EditUserGradeActivity;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.profile.UserProfileSettingActivity;
import com.telmetia.my.setting.BooSettingActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SchoolsTest {

    /**
     * Scans the AccountService state in order for the entry whose username matches exactly, and
     * returns null when none matches.
     */
    private static JSONObject account(String name) {
        for (Object o : (JSONArray) StubServer.state("AccountService")) {
            if (((JSONObject) o).getString("username").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The latitude that the server holds for the user's location, or null while it holds none. */
    private static String uploadedLat(String booid) {
        // The locations object is keyed by booid, and fastjson's getJSONObject gives null for a
        // missing key, so a user with no upload yields null here.
        JSONObject location = ((JSONObject) StubServer.state("FriendService")).getJSONObject("locations").getJSONObject(booid);
        return location == null ? null : location.getString("lat");
    }

    /**
     * Reads the row by child index, which counts only the views laid out on screen, so row 0 is
     * the first visible child.
     */
    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_school_name)).getText().toString();
    }

    @Test
    public void pickSchoolFromThePlacesWithGradeAndTheLocationIsUploaded() throws InterruptedException {
        String name = ServerAccounts.newName("sam");
        ServerAccounts.signUp(name, "secret1");
        JSONObject me = ServerAccounts.signIn(name, "secret1");
        // The permission and the last known network location are set up before AppSession.start,
        // so the app finds them when it later asks for a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.4226);
        here.setLongitude(-122.0843);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        HomeActivity home = AppSession.start();
        home.findViewById(R.id.home_tab_me).performClick();
        home.findViewById(R.id.setting_view).performClick();
        BooSettingActivity appSettings = AppSession.next(home);
        appSettings.findViewById(R.id.rel_profile_info).performClick();
        UserProfileSettingActivity settings = AppSession.next(appSettings);
        // Idling the main looper for a second lets delayed main-thread tasks run before the school
        // row is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.rel_user_school).performClick();
        // Presses the second button of the dialog that the school row just opened, which leads to
        // the picker started below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();

        // The nearby schools, nearest first; the location went to the server.
        PickedSchoolActivity pick = AppSession.next(settings);
        RecyclerView nearby = pick.findViewById(R.id.school_list);
        // await polls the condition, so the names are checked only once exactly three rows are
        // bound.
        assertTrue(StubServer.await(() -> nearby.getChildCount() == 3));
        assertEquals("Hillcrest High School", rowName(nearby, 0));
        // The upload waits on RxJava's single() thread behind what the home queued there before it,
        // such as the days feed's profile look-ups (one per poster the server holds), so it may
        // reach the server after the list shows.
        assertTrue(StubServer.await(() -> uploadedLat(me.getString("booid")) != null));
        // The latitude comes back as the string "37.4226", the same value that was set on the
        // seeded Location.
        assertEquals("37.4226", uploadedLat(me.getString("booid")));

        // Search by name, pick the result and enter the grade.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pick.findViewById(R.id.addfriends_search).performClick();
        SearchSchoolActivity search = AppSession.next(pick);
        ((EditText) search.findViewById(R.id.et_search_txt)).setText("riverside");
        RecyclerView found = search.findViewById(R.id.school_list);
        assertTrue(StubServer.await(() -> found.getChildCount() == 1));
        assertEquals("Riverside Academy", rowName(found, 0));
        found.getChildAt(0).performClick();
        EditUserGradeActivity grade = AppSession.next(search);
        ((WheelView) grade.findViewById(R.id.wheel_age_view)).setSeletion(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(1100); // the button takes one click a second
        grade.findViewById(R.id.bt_continue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        // Polled through account() because the profile is saved asynchronously after the confirm
        // dialog, and the picked name must reach the server's newSchoolName field.
        assertTrue(StubServer.await(() -> "Riverside Academy".equals(account(name).getJSONObject("profile").getString("newSchoolName"))));
        // The wheel index chosen above is checked only as a four-digit year, not as a particular
        // year.
        assertTrue(account(name).getJSONObject("profile").getString("newSchoolGrandYear").matches("\\d{4}"));

        // Back on the profile settings: the school shows, and changing it again so soon is refused.
        assertTrue(StubServer.await(() -> PreferenceManager.getInstance().getNewSchoolname().equals("Riverside Academy")));
        // onResume is called by hand so the settings screen reads the saved school name again
        // after the picker closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        assertEquals("Riverside Academy", ((TextView) settings.findViewById(R.id.text_school)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.rel_user_school).performClick();
        assertTrue(AppSession.shows(ShadowDialog.getLatestDialog(), settings.getString(R.string.s_edit_school_60)));
        // Eleven days after the upload it is still refused: the wait is sixty days.
        PreferenceManager.getInstance().setUploadschool(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(11));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.rel_user_school).performClick();
        assertTrue(AppSession.shows(ShadowDialog.getLatestDialog(), settings.getString(R.string.s_edit_school_60)));
    }
}
