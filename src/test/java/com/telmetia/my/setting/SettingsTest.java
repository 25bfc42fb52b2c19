/*
 * Checks the me page shortcuts and the app settings screen against the stub server. started and
 * startedIntent idle the looper a second, click a view and return what it launched. The test
 * follows the me page rows, share and rate, then the settings rows for clear cache and the block
 * list. It finally binds a phone number and an e-mail through bind, checking each in the
 * AccountService state.
 */
package com.telmetia.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.AppSession;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.friends.ContactsActivity;
import com.telmetia.friends.newfriend.NewFriendsActivity;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.FeedBackActivity;
import com.telmetia.my.boofamily.MeBooFamilyActivity;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns the class name of the activity the click started; getNextStartedActivity also
     * removes it from the queue, so each call sees only its own launch.
     */
    private static String started(Activity from, int view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        from.findViewById(view).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Binds the phone or e-mail on the bind screen with the code the server logged for it. */
    private static void bind(BooSettingActivity settings, int row, String account, String target) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(row).performClick();
        SettingBingIpActivity bind = AppSession.next(settings);
        ((EditText) bind.findViewById(R.id.bind_account)).setText(account);
        bind.findViewById(R.id.bind_send_code).performClick();
        // Matches the server's log line for this target, for example "code +86 5551234 1234" gives
        // group 1 "1234"; quote keeps the + and dots literal.
        Pattern logged = Pattern.compile("code " + Pattern.quote(target) + " (\\d{4})");
        assertTrue(StubServer.await(() -> logged.matcher(StubServer.log()).find()));
        // The matcher used in the wait is thrown away, so the log is matched again to read the
        // code.
        Matcher code = logged.matcher(StubServer.log());
        code.find();
        ((EditText) bind.findViewById(R.id.bind_code)).setText(code.group(1));
        bind.findViewById(R.id.bind_confirm).performClick();
        // The bind screen finishing is taken as the server having accepted the code.
        assertTrue(StubServer.await(bind::isFinishing));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings); // back on the settings
    }

    /**
     * Returns the whole account entry for a username, or null when none matches, so the bound
     * phone and e-mail can be read from it.
     */
    private static JSONObject account(String name) {
        for (Object o : (JSONArray) StubServer.state("AccountService")) {
            if (((JSONObject) o).getString("username").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void settingsBindPhoneAndEmailAndMeShortcutsOpenTheirScreens() {
        String name = ServerAccounts.newName("sue");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        HomeActivity home = AppSession.start();
        home.findViewById(R.id.home_tab_me).performClick();

        assertEquals(NewFriendsActivity.class.getName(), started(home, R.id.new_friends_view));
        assertEquals(ContactsActivity.class.getName(), started(home, R.id.contacts_view));
        assertEquals(FeedBackActivity.class.getName(), started(home, R.id.feedback_view));
        assertEquals(MeBooFamilyActivity.class.getName(), started(home, R.id.boofamily_view));
        // A share target to invite with.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.mail";
        target.activityInfo.name = "com.example.mail.Share";
        // Registering a handler for plain-text ACTION_SEND gives the share a target, and the share
        // row must then start a chooser.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        assertEquals(Intent.ACTION_CHOOSER, startedIntent(home, R.id.share_us_view).getAction());
        // Rate: the rating dialog, whose "rate" opens the app's store page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.rate_review_view).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(AppSession.shows(rate, home.getString(R.string.s_lf_rate_ask)));
        // bottom_tv_01 is the dialog's rate choice, which must start a view of the app's store
        // page.
        rate.findViewById(R.id.bottom_tv_01).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.telmetia.chat",
                shadowOf(home).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.setting_view).performClick();
        BooSettingActivity settings = AppSession.next(home);
        settings.findViewById(R.id.me_setting_layout_ClearCache).performClick();
        // dialog_button2 confirms clearing, and success shows as the s_common_succeeded text on
        // the settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertTrue(StubServer.await(() -> AppSession.shows(settings, settings.getString(R.string.s_common_succeeded))));

        assertEquals(BlockListActivity.class.getName(), started(settings, R.id.me_setting_block_list));
        // The settings screen is resumed after the block list launch so it is active again for
        // bind.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        // The phone is typed without a prefix while the server logs it with +86, so the typed and
        // logged strings differ.
        bind(settings, R.id.rel_phone_number, "5551234", "+86 5551234");
        assertEquals("5551234", account(name).getString("phone"));
        // The e-mail is built from the account's unique name, so it is logged and stored just as
        // typed.
        String email = name.toLowerCase() + "@mail.example";
        bind(settings, R.id.rel_me_setying_email, email, email);
        assertEquals(email, account(name).getString("email"));
    }

    /**
     * Like started, but returns the whole intent so its action and data can be checked.
     */
    private static Intent startedIntent(Activity from, int view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        from.findViewById(view).performClick();
        return shadowOf(from).getNextStartedActivity();
    }
}
