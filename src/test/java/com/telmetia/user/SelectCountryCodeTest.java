/*
 * Robolectric tests of the country calling-code picker. loadedList waits for the asynchronously
 * loaded list by idling the main looper in between. The first test filters by a case-blind prefix
 * and checks the order, then checks that picking a row stores its calling code and finishes with
 * RESULT_OK. It also checks the empty-result view. The second test swaps RxJava's io scheduler for
 * a TestScheduler, so the text is typed before the list exists. It then checks that the filter
 * still applies once the list arrives.
 */
package com.telmetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.server.network.model.Mcc;
import com.telmetia.user.code.SelectCodeActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryCodeTest {

    private static ListView loadedList(SelectCodeActivity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        // The loop waits up to 100 × 50 ms, about five seconds. Each round idles the main looper
        // so a result posted from the background is delivered. If it times out, it returns the
        // list with a null adapter, and the caller's next adapter call fails.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    @Test
    public void typingAFilterAndPickingACountryStoresItsCallingCode() throws Exception {
        // The stored code starts as "1", so reading "86" afterwards proves the pick changed it.
        PreferenceManager.getInstance().setMccThisMcc("1");
        SelectCodeActivity screen = Robolectric.buildActivity(SelectCodeActivity.class).setup().get();
        ListView list = loadedList(screen);
        // A count over 20 shows the list is complete and not yet filtered.
        assertTrue("the whole mcc.json list is shown", list.getAdapter().getCount() > 20);

        EditText name = screen.findViewById(R.id.mcc_name);
        // Case-blind prefix match, shown sorted by name.
        name.setText("cH");
        // "cH" keeps exactly two countries, Chile before China, so the match ignores case and the
        // result is sorted.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Chile", ((Mcc) list.getAdapter().getItem(0)).getName());
        Mcc china = (Mcc) list.getAdapter().getItem(1);
        assertEquals("86", china.getMcc());

        // Position 1 is China in the filtered list, not in the full one.
        list.performItemClick(null, 1, 1);
        assertEquals("86", PreferenceManager.getInstance().getMccThisMcc());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picker closes itself after storing the code and setting the result.
        assertTrue(screen.isFinishing());

        // A name nothing starts with shows the no-result view.
        SelectCodeActivity again = Robolectric.buildActivity(SelectCodeActivity.class).setup().get();
        loadedList(again);
        ((EditText) again.findViewById(R.id.mcc_name)).setText("Qx");
        assertEquals(0, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.meFriendsSearchNoResult).getVisibility());
    }

    @Test
    public void typingBeforeTheListHasLoadedFiltersItOnceLoaded() throws Exception {
        // The list is read off the main thread; here it comes in only after the first letters.
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now gets the TestScheduler, so loading work waits until
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            SelectCodeActivity screen = Robolectric.buildActivity(SelectCodeActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.mcc_name)).setText("ch");
            // This runs the queued load. loadedList then idles the main looper so the result is
            // delivered and filtered.
            io.triggerActions();
            ListView list = loadedList(screen);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Chile", ((Mcc) list.getAdapter().getItem(0)).getName());
        } finally {
            // The default schedulers are always restored, so other tests in the same JVM are
            // unaffected.
            RxJavaPlugins.reset();
        }
    }
}
