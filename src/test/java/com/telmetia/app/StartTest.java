package com.telmetia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telmetia.discover.days.model.RedSignal;
import com.telmetia.discover.days.model.RedSignal_;
import com.telmetia.user.UserActivity;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSignInWhenNobodyIsSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storeOpenedByTheAppPutsAndReadsBackAnEntity() {
        Box<RedSignal> box = BooApplication.getInstance().getBoxStore().boxFor(RedSignal.class);
        RedSignal signal = new RedSignal();
        signal.setBooId("b1");
        signal.setDaysCount(3);
        box.put(signal);
        RedSignal back = (RedSignal) box.query().equal(RedSignal_.booId, "b1").build().findFirst();
        assertEquals(3, back.getDaysCount());
    }
}
