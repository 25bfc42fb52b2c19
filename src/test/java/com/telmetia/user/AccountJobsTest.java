/*
 * Drives the app's account screens end to end under Robolectric, against StubServer and the
 * ServerAccounts helper, which seeds accounts and reads back the codes the server sent. A test
 * builds its first screen and then follows each started Intent with next(), which checks the
 * target class and sets up that activity from the same Intent, so the chain runs screen by screen
 * as the app would run it. Replies come back off the test thread, so every wait goes through
 * StubServer.await. Tests clear AppcationClass.isonclick before a click that follows an earlier
 * one. The closing tests destroy a screen mid-request and then check that the late reply changed
 * nothing.
 */
package com.telmetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrevex.boom.wopview.controller.widget.WheelView;
import com.other.AppcationClass;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.setting.BooSettingActivity;
import com.telmetia.user.acceptcode.PhoneCodeActivity;
import com.telmetia.user.account.AccountActivity;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.booguide.GuideWelcomeActivity;
import com.telmetia.user.code.SelectCodeActivity;
import com.telmetia.user.email.EmailSignActivity;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.reset.EmailActivity;
import com.telmetia.user.reset.ForgotPasswordActivity;
import com.telmetia.user.reset.ResetPasswordActivity;
import com.telmetia.user.reset.ResetSuccessActivity;
import com.telmetia.user.reset.VerifyCodeActivity;
import com.telmetia.user.school.ChooseSchoolActivity;
import com.telmetia.user.signin.SignInActivity;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The account jobs, each from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The device on Wi-Fi, which the screens check before they call the server. */
    @Before
    public void online() {
        // Robolectric's shadow of this service returns whatever active network the test sets, so
        // the screens' network check sees Wi-Fi.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo with subtype 0 that is marked available.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so that code checking getTypeName() also sees WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Default country code for each test; signUpByPhone changes it to "1" so that picking
        // China shows a visible change.
        PreferenceManager.getInstance().setMccThisMcc("86");
    }

    /** Whether the last screen opened that one (not started here: the home's Unity host). */
    private static void opens(Activity from, Class<? extends Activity> expected) {
        // Peeking first leaves the Intent in the queue; getNextStartedActivity then removes it, so
        // a second call would see the following Intent or null.
        assertTrue(StubServer.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen the last one opened, started and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Waits, because a screen often starts the next one only after a server reply comes back
        // on the main thread.
        assertTrue(StubServer.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Clears the shared click flag before the new screen is set up, so the screen does not
        // start with the previous screen's click state.
        AppcationClass.isonclick = false;
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its start-up requests are already sent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * performClick runs the view's listener synchronously on the test thread; any request it
     * starts finishes later.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * setText fires the view's TextWatchers, so screens that react to typing, such as the four
     * code boxes, behave as though the user typed.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the current text of a TextView-based view; the cast fails on other view types.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows that text in that view. */
    private static void shows(Activity screen, int id, int text) {
        // Passes only when the view is VISIBLE and its text matches the resource; trimming both
        // sides keeps leading or trailing spaces from failing the match.
        boolean shown = StubServer.await(() -> screen.findViewById(id).getVisibility() == View.VISIBLE
                && screen.getString(text).trim().equals(text(screen, id).trim()));
        // The failure message gives the visibility as a number (0 visible, 4 invisible, 8 gone)
        // followed by the text actually shown.
        assertTrue(screen.findViewById(id).getVisibility() + " " + text(screen, id), shown);
    }

    /** The welcome guide the start opens, and one of its log-in sheet's ways in. */
    private static <T extends Activity> T fromGuide(int way, Class<T> screen) {
        // The splash starts the guide itself; next() waits for that Intent and builds the guide
        // from it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideWelcomeActivity guide = next(splash, GuideWelcomeActivity.class);
        click(guide, R.id.txt_login);
        // Runs the posted work so the log-in sheet is showing before getLatestDialog() looks it
        // up.
        ShadowLooper.idleMainLooper();
        // way is a view id inside that sheet, such as txt_login_bottom_phone or
        // txt_login_bottom_login.
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        return next(guide, screen);
    }

    /** The account the server holds under that name, or null. */
    private static JSONObject account(String username) {
        // The server state for AccountService is a JSONArray of account objects, scanned in order
        // with an exact, case-sensitive name match.
        for (Object account : (JSONArray) StubServer.state("AccountService")) {
            if (username.equals(((JSONObject) account).getString("username"))) {
                return (JSONObject) account;
            }
        }
        // Null means no account has that name;
        // closingTheAccountScreenWhileItSignsUpCreatesNoAccount relies on this.
        return null;
    }

    /**
     * An 11-digit number starting 139 whose last eight digits come from the clock, so each test
     * gets its own number.
     */
    private static String newPhone() {
        // Adding 100000000 produces a nine-digit number led by 1, and substring(1) drops that
        // digit, keeping eight zero-padded digits: for example 12345 becomes 100012345, then
        // "00012345", giving "13900012345".
        return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    /**
     * Typing into the last box is what sends the code, so the code must have at least four
     * characters and the boxes are filled in order.
     */
    private static void typeCode(Activity screen, String code) {
        int[] boxes = {R.id.et_registercode_yzm1, R.id.et_registercode_yzm2, R.id.et_registercode_yzm3,
                R.id.et_registercode_yzm4};
        for (int i = 0; i < 4; i++) {
            // Each box gets exactly one character, at index i.
            type(screen, boxes[i], code.substring(i, i + 1));
        }
    }

    /** Another code than the one the server sent. */
    private static String wrong(String code) {
        // Adds one and wraps around within four digits, zero-padded: "1234" becomes "1235" and
        // "9999" becomes "0000", so the result always differs from a four-digit code.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    /** The sign-up screen's button takes one click a second. */
    private static void pause() throws InterruptedException {
        // Real time, because the one-second gap is measured against the clock rather than the
        // paused looper; 1.1 s is just over it.
        Thread.sleep(1100);
        AppcationClass.isonclick = false;
    }

    /**
     * Turns the helper's refusal, a RuntimeException, into false so a test can assert that an old
     * password no longer works.
     */
    private static boolean signsIn(String name, String password) {
        try {
            ServerAccounts.signIn(name, password);
            return true;
        } catch (RuntimeException refused) {
            return false;
        }
    }

    @Test
    public void signUpByPhone() throws Exception {
        // A second account whose name is already taken, used to trigger the name-taken error.
        String taken = ServerAccounts.newName("TAKEN");
        ServerAccounts.signUp(taken, "secret1");
        String name = ServerAccounts.newName("PHONE");
        String phone = newPhone();

        PhoneRegisterActivity phoneScreen = fromGuide(R.id.txt_login_bottom_phone, PhoneRegisterActivity.class);
        // Set after the phone screen has opened, so the change to +86 shown below can only come
        // from the pick.
        PreferenceManager.getInstance().setMccThisMcc("1");
        click(phoneScreen, R.id.txt_phone_mcc);
        SelectCodeActivity codes = next(phoneScreen, SelectCodeActivity.class);
        ListView list = codes.findViewById(R.id.list);
        // The country list loads asynchronously; clicking before the adapter exists would do
        // nothing.
        assertTrue(StubServer.await(() -> list.getAdapter() != null));
        // The name filter is expected to put China at position 0; the "+86" check below confirms
        // that.
        type(codes, R.id.mcc_name, "China");
        list.performItemClick(null, 0, 0);
        // Robolectric does not deliver the picked screen's result to the caller, so the result is
        // handed back here with null data; the +86 must therefore come from what the pick stored.
        shadowOf(phoneScreen).receiveResult(new Intent(phoneScreen, SelectCodeActivity.class), Activity.RESULT_OK, null);
        assertTrue(text(phoneScreen, R.id.txt_phone_mcc).endsWith("+86"));

        type(phoneScreen, R.id.input_text_phone, phone);
        click(phoneScreen, R.id.bt_continue);
        PhoneCodeActivity codeScreen = next(phoneScreen, PhoneCodeActivity.class);
        // Codes are keyed by the mcc with a plus sign, a space, and the number, as the server sent
        // them.
        typeCode(codeScreen, ServerAccounts.code("+86 " + phone));
        ChooseAgeActivity age = next(codeScreen, ChooseAgeActivity.class);
        // Continue is clicked with the wheel's starting age.
        click(age, R.id.bt_continue);
        AccountActivity accountScreen = next(age, AccountActivity.class);

        // The taken name gets the name-taken error, shown in the password error view.
        type(accountScreen, R.id.user_name, taken);
        type(accountScreen, R.id.user_password, "secret1");
        click(accountScreen, R.id.loading_button);
        shows(accountScreen, R.id.login_password_error, R.string.s_username_taken);

        // The second click on the same button comes after the one-click-a-second gap.
        pause();
        // The password field still holds "secret1" from the first try; only the name changes.
        type(accountScreen, R.id.user_name, name);
        click(accountScreen, R.id.loading_button);
        next(accountScreen, ChooseSchoolActivity.class);
        // The server stores the mcc without the plus sign, and the booid it assigned is saved
        // locally as the signed-in account.
        JSONObject account = account(name);
        assertEquals(phone, account.getString("phone"));
        assertEquals("86", account.getString("mcc"));
        assertEquals(account.getString("booid"), PreferenceManager.getInstance().getRegisterBooId());
        assertTrue(PreferenceManager.getInstance().getLoginState());
    }

    @Test
    public void signUpByEmail() throws Exception {
        String name = ServerAccounts.newName("MAIL");
        // Owned by another account (arguments: name, password, mcc, phone, email) so that signing
        // up with it is refused.
        String taken = ServerAccounts.newName("TAKEN").toLowerCase() + "@mail.example";
        ServerAccounts.signUp(ServerAccounts.newName("OWNER"), "secret1", "", "", taken);
        String email = name.toLowerCase() + "@mail.example";

        // The guide as it opens when not started by the splash: its button signs up.
        GuideWelcomeActivity guide = Robolectric.buildActivity(GuideWelcomeActivity.class).setup().get();
        // Without the splash's extra, this button is Sign up and goes to the age screen before the
        // phone screen.
        click(guide, R.id.bt_login_ok);
        ChooseAgeActivity age = next(guide, ChooseAgeActivity.class);
        click(age, R.id.bt_continue);
        PhoneRegisterActivity phoneScreen = next(age, PhoneRegisterActivity.class);
        // Switches the same screen to its e-mail form, which is shown only once ll_email_sigin
        // becomes visible.
        click(phoneScreen, R.id.txt_email_phone);
        assertTrue(StubServer.await(() -> phoneScreen.findViewById(R.id.ll_email_sigin).getVisibility() == View.VISIBLE));

        // A taken address shows both a log-in prompt and the already-registered message.
        type(phoneScreen, R.id.input_text_email, taken);
        click(phoneScreen, R.id.bt_continued);
        shows(phoneScreen, R.id.txt_error_login, R.string.s_log_in);
        shows(phoneScreen, R.id.txt_error_email, R.string.s_email_regis);

        pause();
        type(phoneScreen, R.id.input_text_email, email);
        click(phoneScreen, R.id.bt_continued);
        // A free address opens a confirm dialog; dialog_button2 is its confirm button and leads to
        // account setup.
        assertTrue(StubServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        AccountActivity accountScreen = next(phoneScreen, AccountActivity.class);
        type(accountScreen, R.id.user_name, name);
        type(accountScreen, R.id.user_password, "secret1");
        click(accountScreen, R.id.loading_button);
        next(accountScreen, ChooseSchoolActivity.class);
        // The stored address is compared without regard to case.
        assertTrue(email.equalsIgnoreCase(account(name).getString("email")));
        assertEquals(name, PreferenceManager.getInstance().getRegisterUsername());
    }

    @Test
    public void emailSignUpScreenConfirmsTheAddressAndOpensAccountSetup() {
        // The standalone e-mail screen: its OK goes through a confirm DialogFragment tagged
        // "report".
        EmailSignActivity screen = Robolectric.buildActivity(EmailSignActivity.class).setup().get();
        type(screen, R.id.input_text_phone, ServerAccounts.newName("MAILED").toLowerCase() + "@mail.example");
        click(screen, R.id.bt_continue);
        // Lets the dialog fragment commit so findFragmentByTag finds it.
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) screen.getFragmentManager().findFragmentByTag("report");
        // btn_settings is the dialog's confirm button here.
        confirm.getDialog().findViewById(R.id.btn_settings).performClick();
        opens(screen, AccountActivity.class);
    }

    @Test
    public void closingTheEmailScreenWhileTheAddressIsCheckedOpensNothing() throws Exception {
        // A controller is kept so the screen can be destroyed while its request is still in
        // flight.
        ActivityController<EmailSignActivity> screen = Robolectric.buildActivity(EmailSignActivity.class).setup();
        type(screen.get(), R.id.input_text_phone, ServerAccounts.newName("SHUT").toLowerCase() + "@mail.example");
        // As the confirm dialog's OK does.
        screen.get().initSendMessage();
        // Nothing may start after destroy, even though the address check's reply arrives during
        // the wait.
        closeAndWait(screen);
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());
    }

    @Test
    public void anAgeUnder13StaysRefusedWhenTheScreenComesBack() throws Exception {
        GuideWelcomeActivity guide = Robolectric.buildActivity(GuideWelcomeActivity.class).setup().get();
        click(guide, R.id.bt_login_ok);
        assertTrue(StubServer.await(() -> shadowOf(guide).peekNextStartedActivity() != null));
        // Built from the guide's Intent through a controller so the screen can be taken away and
        // brought back below.
        ActivityController<ChooseAgeActivity> screen = Robolectric.buildActivity(ChooseAgeActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        ChooseAgeActivity age = screen.get();

        // The wheel turned to "under 13" and let go: refused.
        WheelView wheel = age.findViewById(R.id.wheel_age_view);
        // Index 1 on the wheel gives the under-13 label, as the check below confirms.
        wheel.setSeletion(1);
        // Runs a second of looper time so the wheel settles on the selection before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap without movement, which fires the
        // wheel's release handling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Gives the release handling time to set the label and the error.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(age.getString(R.string.s_less_than_13), text(age, R.id.user_age));
        shows(age, R.id.error_hint, R.string.s_common_not_eligible);

        // Away from the screen and back: still refused, and Continue opens nothing.
        screen.pause().stop().restart().start().resume();
        shows(age, R.id.error_hint, R.string.s_common_not_eligible);
        // Cleared so that Continue is judged on the age alone rather than by the click gate.
        AppcationClass.isonclick = false;
        click(age, R.id.bt_continue);
        assertNull(shadowOf(age).peekNextStartedActivity());
    }

    @Test
    public void signInWithNameAndPassword() throws Exception {
        String name = ServerAccounts.newName("SIGNIN");
        // The server's reply to the sign-up includes the booid that a successful sign-in must
        // store.
        String booid = ServerAccounts.signUp(name, "secret1").getString("booid");
        SignInActivity screen = fromGuide(R.id.txt_login_bottom_login, SignInActivity.class);

        // The name stays lower-cased for the second try as well, so the sign-in that succeeds uses
        // the name as typed here.
        type(screen, R.id.user_name, name.toLowerCase());
        type(screen, R.id.user_password, "wrong12");
        click(screen, R.id.loading_button);
        // A wrong password gets the incorrect-username message, and no screen opens.
        shows(screen, R.id.login_error, R.string.s_common_incorret_uername);
        assertNull(shadowOf(screen).peekNextStartedActivity());

        pause();
        type(screen, R.id.user_password, "secret1");
        click(screen, R.id.loading_button);
        // Success opens the Unity host directly.
        opens(screen, BooUnityActivity.class);
        assertEquals(booid, PreferenceManager.getInstance().getRegisterBooId());
        assertTrue(PreferenceManager.getInstance().getLoginState());
    }

    @Test
    public void signInByPhoneAndCode() {
        String phone = newPhone();
        // mcc "86" without the plus, the number, and no e-mail.
        String booid = ServerAccounts.signUp(ServerAccounts.newName("DIGITS"), "secret1", "86", phone, "")
                .getString("booid");
        PhoneRegisterActivity phoneScreen = fromGuide(R.id.txt_login_bottom_phone, PhoneRegisterActivity.class);
        type(phoneScreen, R.id.input_text_phone, phone);
        click(phoneScreen, R.id.bt_continue);
        PhoneCodeActivity codeScreen = next(phoneScreen, PhoneCodeActivity.class);

        // Account Kit, the code's fallback for an SMS that doesn't come, signs nobody in.
        click(codeScreen, R.id.bt_received_code);
        // The error shows and the code screen stays open for the SMS code.
        shows(codeScreen, R.id.tv_registercode_error, R.string.sigin_with_code_failed_message1);

        String code = ServerAccounts.code("+86 " + phone);
        // A wrong code shows an error and opens nothing; the right code typed next still works.
        typeCode(codeScreen, wrong(code));
        shows(codeScreen, R.id.tv_registercode_error, R.string.s_wrong_verification_code);
        assertNull(shadowOf(codeScreen).peekNextStartedActivity());

        typeCode(codeScreen, code);
        opens(codeScreen, BooUnityActivity.class);
        assertEquals(booid, PreferenceManager.getInstance().getRegisterBooId());
        assertTrue(PreferenceManager.getInstance().getLoginState());
    }

    @Test
    public void closingTheCodeScreenWhileTheNumberRegistersSignsNobodyIn() throws Exception {
        String phone = newPhone();
        ServerAccounts.signUp(ServerAccounts.newName("CLOSED"), "secret1", "86", phone, "");
        PhoneRegisterActivity phoneScreen = fromGuide(R.id.txt_login_bottom_phone, PhoneRegisterActivity.class);
        type(phoneScreen, R.id.input_text_phone, phone);
        click(phoneScreen, R.id.bt_continue);
        // The code screen is built through a controller so it can be destroyed mid-request.
        assertTrue(StubServer.await(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null));
        ActivityController<PhoneCodeActivity> codeScreen = Robolectric.buildActivity(PhoneCodeActivity.class,
                shadowOf(phoneScreen).getNextStartedActivity()).setup();
        // Cleared so the loop below can detect the moment this screen stores the number.
        PreferenceManager.getInstance().setRegisterInputPhone("");
        typeCode(codeScreen.get(), ServerAccounts.code("+86 " + phone));

        // The main thread's tasks one by one, up to the one that sends the number to register: then
        // the screen closes, before the reply comes.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A 60-second real-time cap, so a screen that never stores the number cannot hang the
        // test.
        long end = System.currentTimeMillis() + 60000;
        // Runs one main-thread task at a time, sleeping 10 ms when idle so background threads can
        // post their replies, and stops as soon as the number is stored.
        while (!phone.equals(PreferenceManager.getInstance().getRegisterInputPhone()) && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        // Destroyed before the registration reply; the login state must stay false after the reply
        // arrives.
        closeAndWait(codeScreen);
        assertFalse(PreferenceManager.getInstance().getLoginState());
    }

    @Test
    public void closingTheSignInScreenWhileItSignsInSignsNobodyIn() throws Exception {
        String name = ServerAccounts.newName("LEFT");
        ServerAccounts.signUp(name, "secret1");
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class).setup();
        type(screen.get(), R.id.user_name, name);
        type(screen.get(), R.id.user_password, "secret1");
        // The click sends the sign-in; the screen is destroyed before the reply comes.
        click(screen.get(), R.id.loading_button);
        closeAndWait(screen);
        assertFalse(PreferenceManager.getInstance().getLoginState());
    }

    @Test
    public void closingTheAccountScreenWhileItSignsUpCreatesNoAccount() throws Exception {
        String name = ServerAccounts.newName("GONE");
        // A guide screen is set up and not kept; only its setup matters here.
        Robolectric.buildActivity(GuideWelcomeActivity.class).setup();
        // The extra's key is the literal string as given, with value "0".
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("package com.telmetia.user.phone.AccountCurritem", "0")).setup();
        type(screen.get(), R.id.user_name, name);
        type(screen.get(), R.id.user_password, "secret1");
        // Cleared because no earlier click on this screen went through next().
        AppcationClass.isonclick = false;
        click(screen.get(), R.id.loading_button);
        closeAndWait(screen);
        assertNull(account(name));
    }

    /** Closes the screen at once, then gives a reply two seconds to come back to it. */
    private static void closeAndWait(ActivityController<?> screen) throws InterruptedException {
        // The controller goes through pause, stop and destroy before any reply can arrive.
        screen.pause().stop().destroy();
        // Twenty rounds of a 100 ms sleep followed by idling the main looper give about two
        // seconds, running each reply posted to the destroyed screen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** From the sign-in screen's "forgot password", by phone or by e-mail, to the success screen. */
    private static void reset(SignInActivity signIn, int via, Class<? extends Activity> first, int field,
            String value, String codeTo, String newPassword) throws InterruptedException {
        // Pauses first, since the same sign-in screen may have been clicked moments before.
        pause();
        click(signIn, R.id.forget_password);
        // via picks the reset route in the forgot-password dialog: dialog_button1 for phone,
        // dialog_button2 for e-mail.
        ShadowDialog.getLatestDialog().findViewById(via).performClick();
        Activity ask = next(signIn, first);
        type(ask, field, value);
        click(ask, R.id.bt_forgotPassword_ok);
        VerifyCodeActivity codeScreen = next(ask, VerifyCodeActivity.class);
        // The code is sent by a request that runs after the click, so this waits until the server
        // holds one for codeTo.
        assertTrue(StubServer.await(() -> ServerAccounts.code(codeTo) != null));
        String code = ServerAccounts.code(codeTo);
        // A wrong code must show the error before the right one is accepted.
        typeCode(codeScreen, wrong(code));
        shows(codeScreen, R.id.tv_registercode_error, R.string.s_wrong_verification_code);
        typeCode(codeScreen, code);
        ResetPasswordActivity passwordScreen = next(codeScreen, ResetPasswordActivity.class);
        // Both fields get the same password.
        type(passwordScreen, R.id.forgotPassword_ResetPassword_pwd, newPassword);
        type(passwordScreen, R.id.forgotPassword_ResetPassword_pwd_confirm, newPassword);
        click(passwordScreen, R.id.bt_forgotPassword_ResetPassword_ok);
        next(passwordScreen, ResetSuccessActivity.class);
    }

    @Test
    public void resetPasswordByPhoneAndByEmail() throws Exception {
        String phone = newPhone();
        String name = ServerAccounts.newName("RESET");
        String email = name.toLowerCase() + "@mail.example";
        ServerAccounts.signUp(name, "secret1", "86", phone, email);
        SignInActivity signIn = fromGuide(R.id.txt_login_bottom_login, SignInActivity.class);

        // The phone route: codes are keyed by "+86 " and the number.
        reset(signIn, R.id.dialog_button1, ForgotPasswordActivity.class, R.id.forgotPassword_phone, phone,
                "+86 " + phone, "secret2");
        // After a reset, only the new password signs in.
        assertTrue(signsIn(name, "secret2"));
        assertFalse(signsIn(name, "secret1"));

        // The e-mail route on the same sign-in screen; its code is keyed by the address itself.
        reset(signIn, R.id.dialog_button2, EmailActivity.class, R.id.forgotPassword_email, email, email, "secret3");
        assertTrue(signsIn(name, "secret3"));
        assertFalse(signsIn(name, "secret2"));
    }

    @Test
    public void signOutFromMeSettings() {
        String name = ServerAccounts.newName("OUT");
        // The account is signed in through the helper, so the splash sends it to the Unity host
        // rather than the guide.
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        // Gives every data source empty media info, so MediaPlayer in the home screens can prepare
        // under Robolectric instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash opens the Unity host when a sign-in is stored.
        opens(splash, BooUnityActivity.class);
        // The Unity host (its engine is not here) opens the home at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Me tab is opened first; idling lets it lay out the setting entry.
        click(home, R.id.home_tab_me);
        ShadowLooper.idleMainLooper();
        click(home, R.id.setting_view);
        BooSettingActivity settings = next(home, BooSettingActivity.class);
        click(settings, R.id.me_setting_logout);
        // dialog_button2 confirms the sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();

        // Signed out, the app restarts itself and ends its process: here the exit is refused.
        SecurityManager before = System.getSecurityManager();
        // Allows every permission except exit, which throws a SecurityException carrying the
        // status, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Any exit call that runs while waiting comes out of await as a RuntimeException; the
            // catch below requires it to be exit 0.
            StubServer.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        } catch (RuntimeException exit) {
            assertTrue(String.valueOf(exit), String.valueOf(exit).contains("exit 0"));
        } finally {
            // Restores the earlier manager, even if the wait or the assertion fails.
            System.setSecurityManager(before);
        }
        // On the server, the sign-out clears the account's access token.
        assertNull(account(name).getString("accessToken"));
        assertFalse(PreferenceManager.getInstance().getLoginState());
        // The restart Intent goes to the splash, which, now signed out, opens the welcome guide.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        next(Robolectric.buildActivity(SplashActivity.class, restart).setup().get(), GuideWelcomeActivity.class);
    }
}
