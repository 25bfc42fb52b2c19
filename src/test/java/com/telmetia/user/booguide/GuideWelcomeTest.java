/*
 * Checks the welcome guide under Robolectric in the two ways it is opened without the splash's
 * extra: directly, where the intro slides the bar in and Sign up leads to the age screen, and from
 * WelcomeBackBooActivity. Both tests destroy the screen and require the static
 * Tab1Activity.mTextLifeStyle to be null afterwards.
 */
package com.telmetia.user.booguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.user.age.ChooseAgeActivity;
import com.telmetia.user.booguide.adapter.Tab1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideWelcomeTest {

    @Test
    public void withoutTheSplashExtraTheIntroSlidesTheBarInAndSignUpOpensTheAgeScreen() {
        // As WelcomeBackBooActivity opens it: no SPLASH_WELCOME_GUIDE extra.
        ActivityController<GuideWelcomeActivity> screen = Robolectric.buildActivity(GuideWelcomeActivity.class).setup();
        GuideWelcomeActivity guide = screen.get();
        View bar = guide.findViewById(R.id.rel_welcome);
        // The bar starts out invisible and becomes visible once the looper has been advanced by
        // the sum given below.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        ShadowLooper.idleMainLooper(820 + 500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, bar.getVisibility());

        TextView button = guide.findViewById(R.id.bt_login_ok);
        // Without the splash extra, the button reads Sign up.
        assertEquals(guide.getString(R.string.s_sign_up), button.getText().toString());
        button.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ChooseAgeActivity.class.getName(), next.getComponent().getClassName());
        // Confirms that the age screen sets up from the Intent the guide built.
        Robolectric.buildActivity(ChooseAgeActivity.class, next).setup();

        // Leaving the guide ends its pages with it.
        guide.finish();
        // finish() comes before destroy, as when the user leaves the screen.
        screen.pause().stop().destroy();
        // Destroying the guide clears this static, so no page keeps a reference to the destroyed
        // screen.
        assertNull(Tab1Activity.mTextLifeStyle);
    }

    @Test
    public void welcomeBackOpensTheGuideAndEndsItsPagesWithIt() {
        ActivityController<WelcomeBackBooActivity> screen = Robolectric.buildActivity(WelcomeBackBooActivity.class).setup();
        screen.get().findViewById(R.id.bt_login_ok).performClick();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(GuideWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The guide it started is never built; destroying the welcome-back screen alone must clear
        // the static.
        screen.pause().stop().destroy();
        assertNull(Tab1Activity.mTextLifeStyle);
        // The intro would have faded the first page's texts in by now.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
