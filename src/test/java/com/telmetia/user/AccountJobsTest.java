package com.telmetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.Permission;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.other.AppcationClass;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.home.HomeActivity;
import com.telmetia.my.setting.BooSettingActivity;
import com.telmetia.user.account.AccountActivity;
import com.telmetia.user.acceptcode.PhoneCodeActivity;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.reset.EmailActivity;
import com.telmetia.user.reset.ForgotPasswordActivity;
import com.telmetia.user.reset.ResetPasswordActivity;
import com.telmetia.user.reset.ResetSuccessActivity;
import com.telmetia.user.reset.VerifyCodeActivity;
import com.telmetia.user.school.ChooseSchoolActivity;
import com.telmetia.user.signin.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The account jobs, each from the app's first screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The screen the last one opened, started and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        assertTrue(StubServer.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        AppcationClass.isonclick = false;
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The account the server holds under that name. */
    private static JSONObject account(String username) {
        for (Object account : (JSONArray) StubServer.state("AccountService")) {
            if (username.equals(((JSONObject) account).getString("username"))) {
                return (JSONObject) account;
            }
        }
        return null;
    }

    /** The screen the welcome guide's first page opens (its sign-up or its phone sign-in). */
    private static <T extends Activity> T fromGuide(Class<T> screen) {
        Robolectric.buildActivity(Tab1Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("package com.telmetia.user.phone.UserActivity", "package com.telmetia.user.phone.UserActivity")
                .putExtra("package com.telmetia.user.phone.Account", "package com.telmetia.user.phone.Account")
                .putExtra("package com.telmetia.user.phone.AccountCurritem", "0");
        AppcationClass.isonclick = false;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The device on Wi-Fi, which the screens check before they call the server. */
    @Before
    public void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        PreferenceManager.getInstance().setMccThisMcc("86");
    }

    private static String newPhone() {
        return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
    }

    @Test
    public void signInByPhoneAndCode() {
        String phone = newPhone();
        String booid = ServerAccounts.signUp(ServerAccounts.newName("DIGITS"), "secret1", "86", phone, "").getString("booid");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UserActivity start = next(splash, UserActivity.class);
        click(start, R.id.bt_sign_up);
        PhoneRegisterActivity phoneScreen = next(start, PhoneRegisterActivity.class);
        type(phoneScreen, R.id.input_text_phone, phone);
        click(phoneScreen, R.id.bt_continue);
        PhoneCodeActivity codeScreen = next(phoneScreen, PhoneCodeActivity.class);

        // Account Kit, the code's fallback for an SMS that doesn't come, signs nobody in.
        click(codeScreen, R.id.bt_received_code);
        assertTrue(StubServer.await(() -> codeScreen.getString(R.string.sigin_with_code_failed_message1)
                .equals(text(codeScreen, R.id.tv_registercode_error))));

        String code = ServerAccounts.code("+86 " + phone);
        type(codeScreen, R.id.et_registercode_yzm1, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertTrue(StubServer.await(() -> codeScreen.getString(R.string.s_wrong_verification_code)
                .equals(text(codeScreen, R.id.tv_registercode_error))));
        assertNull(shadowOf(codeScreen).peekNextStartedActivity());

        type(codeScreen, R.id.et_registercode_yzm1, code);
        assertTrue(StubServer.await(() -> shadowOf(codeScreen).peekNextStartedActivity() != null));
        assertEquals(BooUnityActivity.class.getName(),
                shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(booid, PreferenceManager.getInstance().getRegisterBooId());
        assertTrue(PreferenceManager.getInstance().getLoginState());
    }

    /**
     * From the screen the sign-in screen's "forgot password" opens (by phone, or by e-mail) to the
     * success screen.
     */
    private static void reset(boolean byEmail, int field, String value, String codeTo, String newPassword) {
        PreferenceManager.getInstance().setForgotPhoneEmail(byEmail);
        Class<? extends Activity> screen = byEmail ? EmailActivity.class : ForgotPasswordActivity.class;
        Activity ask = Robolectric.buildActivity(screen).setup().get();
        type(ask, field, value);
        click(ask, R.id.bt_forgotPassword_ok);
        VerifyCodeActivity codeScreen = next(ask, VerifyCodeActivity.class);
        assertTrue(StubServer.await(() -> ServerAccounts.code(codeTo) != null));
        String code = ServerAccounts.code(codeTo);
        for (int i = 0; i < 4; i++) {
            type(codeScreen, new int[]{R.id.et_registercode_yzm1, R.id.et_registercode_yzm2,
                    R.id.et_registercode_yzm3, R.id.et_registercode_yzm4}[i], code.substring(i, i + 1));
        }
        ResetPasswordActivity passwordScreen = next(codeScreen, ResetPasswordActivity.class);
        type(passwordScreen, R.id.forgotPassword_ResetPassword_pwd, newPassword);
        type(passwordScreen, R.id.forgotPassword_ResetPassword_pwd_confirm, newPassword);
        click(passwordScreen, R.id.bt_forgotPassword_ResetPassword_ok);
        next(passwordScreen, ResetSuccessActivity.class);
    }

    private static boolean signsIn(String name, String password) {
        try {
            ServerAccounts.signIn(name, password);
            return true;
        } catch (RuntimeException refused) {
            return false;
        }
    }

    @Test
    public void resetPasswordByPhoneAndByEmail() {
        String phone = newPhone();
        String name = ServerAccounts.newName("RESET");
        String email = name.toLowerCase() + "@mail.example";
        ServerAccounts.signUp(name, "secret1", "86", phone, email);

        reset(false, R.id.forgotPassword_phone, phone, "+86 " + phone, "secret2");
        assertTrue(signsIn(name, "secret2"));
        assertFalse(signsIn(name, "secret1"));

        reset(true, R.id.forgotPassword_email, email, email, "secret3");
        assertTrue(signsIn(name, "secret3"));
        assertFalse(signsIn(name, "secret2"));
    }

    @Test
    public void signOutFromMeSettings() {
        String name = ServerAccounts.newName("OUT");
        ServerAccounts.signUp(name, "secret1");
        ServerAccounts.signIn(name, "secret1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BooUnityActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The Unity host (its engine is not here) opens the home at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.home_tab_me);
        ShadowLooper.idleMainLooper();
        click(home, R.id.setting_view);
        BooSettingActivity settings = next(home, BooSettingActivity.class);
        click(settings, R.id.me_setting_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();

        // Signed out, the app restarts itself and ends its process: here the exit is refused.
        SecurityManager before = System.getSecurityManager();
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
            StubServer.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        } catch (RuntimeException exit) {
            assertTrue(String.valueOf(exit), String.valueOf(exit).contains("exit 0"));
        } finally {
            System.setSecurityManager(before);
        }
        assertNull(account(name).getString("accessToken"));
        assertFalse(PreferenceManager.getInstance().getLoginState());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        next(Robolectric.buildActivity(SplashActivity.class, restart).setup().get(), UserActivity.class);
    }
}
