/*
 * Checks that the days presenter shows a red-point badge count read only from the current user's
 * RedSignal row, and that reducing it never goes below zero or creates a row. The view is a
 * dynamic proxy that records each showBadge argument, and Rx is forced onto the trampoline so
 * every presenter call finishes before the next line runs.
 */
package com.telmetia.discover.days.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.model.RedSignal;
import com.telmetia.discover.days.model.RedSignal_;

import io.objectbox.Box;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaysRedPointsTest {

    /**
     * Every badge the presenter shows, in call order; the test compares the whole sequence at the
     * end.
     */
    private final List<Integer> badges = new ArrayList<>();

    @Before
    public void runRxInline() {
        // Trampoline runs io and main-thread work on the calling thread, so each badge is recorded
        // synchronously.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Restores the default schedulers so later tests are not left running inline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private DaysPrenster presenter() {
        DaysContract.View view = (DaysContract.View) Proxy.newProxyInstance(
                DaysContract.View.class.getClassLoader(), new Class<?>[]{DaysContract.View.class},
                (proxy, method, args) -> {
                    // Only showBadge calls are recorded; every other view call is ignored and
                    // returns null.
                    if (method.getName().equals("showBadge")) {
                        badges.add((Integer) args[0]);
                    }
                    return null;
                });
        return new DaysPrenster(view);
    }

    @Test
    public void redPointCountIsReadPerUserAndReducedWithoutGoingBelowZero() {
        // The nanoTime suffix gives a fresh id, so rows left in the shared box by earlier runs
        // never match.
        String me = "red-" + System.nanoTime();
        PreferenceManager.getInstance().setRegisterBooId(me);
        Box<RedSignal> box = BooApplication.getInstance().getBoxStore().boxFor(RedSignal.class);
        DaysPrenster presenter = presenter();

        // no row yet: badge 0, and reducing creates nothing
        presenter.getBageCount();
        presenter.reduceDaysCount(2);
        assertNull(box.query().equal(RedSignal_.booId, me).build().findFirst());

        // another user's count is not shown
        RedSignal others = new RedSignal();
        others.setBooId(me + "-other");
        others.setDaysCount(9);
        box.put(others);
        RedSignal mine = new RedSignal();
        mine.setBooId(me);
        mine.setDaysCount(5);
        box.put(mine);

        presenter.getBageCount();
        presenter.reduceDaysCount(3);
        presenter.getBageCount();
        // Trace: the badge shows 5, and reducing by 3 leaves 2; reducing by 5 must then clamp at 0
        // rather than reach -3.
        presenter.reduceDaysCount(5);
        presenter.getBageCount();

        assertEquals(List.of(0, 5, 2, 0), badges);
        RedSignal stored = (RedSignal) box.query().equal(RedSignal_.booId, me).build().findFirst();
        assertEquals(0, stored.getDaysCount());
        // Exactly one row for this user shows that reducing updated the existing row instead of
        // inserting another.
        assertEquals(1, box.query().equal(RedSignal_.booId, me).build().count());
    }
}
