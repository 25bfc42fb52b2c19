/*
 * Robolectric tests of the app's start. The first follows the launcher screen into the welcome
 * guide and checks its texts, its six-page pager and its page dot. It then checks what the guide's
 * links and log-in sheet open. The three helpers each take the next started activity off the
 * guide's shadow queue, so each one sees only what its own click started. The second test writes
 * an entity through the application's object store and reads it back by query.
 */
package com.telmetia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.discover.days.model.RedSignal;
import com.telmetia.discover.days.model.RedSignal_;
import com.telmetia.chat.R;
import com.telmetia.user.booguide.GuideWelcomeActivity;
import com.telmetia.user.booguide.adapter.Tab1Activity;
import com.telmetia.user.phone.PhoneRegisterActivity;
import com.telmetia.user.signin.SignInActivity;
import com.telmetia.user.terms.WebActivity;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheWelcomeGuideWithItsLogInButtonWhenNobodyIsSignedIn() {
        // setup() runs create, start and resume. The screen the splash starts in that time is
        // recorded by its shadow, not launched.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taking the intent removes it from the shadow's queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, the guide gets whatever extras the splash put on it.
        GuideWelcomeActivity guide = Robolectric.buildActivity(GuideWelcomeActivity.class, next).setup().get();
        TextView button = guide.findViewById(R.id.bt_login_ok);
        assertEquals(guide.getString(R.string.s_log_in), button.getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rel_welcome).getVisibility());
        // The first page's texts show too, with no intro fade on this path.
        assertEquals(1f, Tab1Activity.mTextLifeStyle.getAlpha(), 0f);
        assertEquals(1f, Tab1Activity.mOnePageBooName.getAlpha(), 0f);

        // The six pages swipe once the intro lock is off; the dot follows the page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ViewPager pager = guide.findViewById(R.id.vPager);
        // The pager must be laid out before the swipe, since the swipe's distances are fractions
        // of its width.
        assertEquals(6, pager.getAdapter().getCount());
        swipeToNextPage(pager);
        assertEquals(1, pager.getCurrentItem());
        // Drawables cannot be compared directly, so this checks the resource the second dot was
        // set from, now that page 1 shows.
        assertEquals(R.drawable.white_login_point2x, shadowOf(((ImageView)
                guide.findViewById(R.id.image_login_name_icon_two)).getDrawable()).getCreatedFromResId());
        // Lets the page settle and any posted work run before the links are clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("https://boo.chat/terms.htm", openedPage(guide, R.id.bt_terms));
        assertEquals("https://boo.chat/privacy.htm", openedPage(guide, R.id.bt_priacy));
        // Runs after the two links, so the sheet's starts are the only ones left on the queue.
        opensFromLoginSheet(guide, R.id.txt_login_bottom_login, SignInActivity.class);
        opensFromLoginSheet(guide, R.id.txt_login_bottom_phone, PhoneRegisterActivity.class);
    }

    /** Drags a finger from right to left across the pager. */
    private static void swipeToNextPage(ViewPager pager) {
        // All events share down time t. The moves go every 20 ms, from 0.8w at i=1 down to 0.1w at
        // i=8, and the up comes at t+200.
        long t = SystemClock.uptimeMillis();
        // With a width of zero, every x would be zero and the pager could not move.
        float y = pager.getHeight() / 2f;
        int w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }

    /** Clicks a link on the guide and returns the address the web screen it opens loads. */
    private static String openedPage(GuideWelcomeActivity guide, int link) {
        // Online on Wi-Fi (Robolectric's default network has no type name, which the app reads).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Set before the click, so the app finds a connection when the link is tapped.
        shadowOf((ConnectivityManager) guide.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        guide.findViewById(link).performClick();
        // The start may be posted, so the looper runs before the queue is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The address the web screen loaded while it was set up.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Opens the guide's log-in sheet, picks an entry and opens the screen it starts. */
    private static void opensFromLoginSheet(GuideWelcomeActivity guide, int entry,
            Class<? extends Activity> screen) {
        guide.findViewById(R.id.txt_login).performClick();
        // Idling commits the sheet's fragment transaction. Without it, findFragmentByTag could
        // return null.
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) guide.getFragmentManager().findFragmentByTag("OK");
        // The entries belong to the dialog's own view tree, not to the guide's.
        sheet.getDialog().findViewById(entry).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // This only checks that the target screen comes up without throwing.
        Robolectric.buildActivity(screen, intent).setup();
    }

    @Test
    public void storeOpenedByTheAppPutsAndReadsBackAnEntity() {
        Box<RedSignal> box = BooApplication.getInstance().getBoxStore().boxFor(RedSignal.class);
        RedSignal signal = new RedSignal();
        signal.setBooId("b1");
        signal.setDaysCount(3);
        box.put(signal);
        // findFirst returns null when no entity has that booId. The next line would then throw
        // rather than fail its assertion.
        RedSignal back = (RedSignal) box.query().equal(RedSignal_.booId, "b1").build().findFirst();
        assertEquals(3, back.getDaysCount());
    }
}
