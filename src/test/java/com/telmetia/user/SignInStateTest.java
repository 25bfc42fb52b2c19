/*
 * Robolectric test that stores a registration username and boo id, saves a sign-in through
 * UserSaveLoginState, checks that the stored login flag reads true, and then checks that the first
 * activity SplashActivity starts is BooUnityActivity. The @After method clears the flag again, so
 * every test, in any order, begins signed out.
 */
package com.telmetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.SplashActivity;
import com.telmetia.common.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInStateTest {

    @After
    public void signOut() {
        // PreferenceManager is a static singleton that outlives this test.
        PreferenceManager.getInstance().setLoginState(false);
    }

    @Test
    public void savedSignInSendsTheLauncherToTheSignedInHome() {
        PreferenceManager.getInstance().setRegisterUsername("signin-state-user");
        PreferenceManager.getInstance().setRegisterBooId("signin-state-boo");

        UserSaveLoginState.saveSignLogin(BooApplication.applicationContext);

        assertTrue(PreferenceManager.getInstance().getLoginState());
        // setup() takes the splash through create, start and resume, so a launch made in any of
        // those callbacks is recorded. If none was made, getNextStartedActivity gives null, and
        // the next line then fails with a NullPointerException rather than an assertion.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BooUnityActivity.class.getName(), next.getComponent().getClassName());
    }
}
