package com.telmetia.app;

import android.os.Handler;

import com.facebook.soloader.SoLoader;
import com.telmetia.app.statistics.Statistics;
import com.telmetia.common.Foreback;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as it starts, with Fresco's native loader in its JVM test mode (no .so files here) and,
 * as Android's runtime has one, a default handler for uncaught errors: CrashExceptionHandler hands
 * errors to it instead of ending the test JVM. Like a new process, each start gets a new
 * statistics worker: an earlier test's one holds a session row whose id this start's store has
 * not given out, and its put would end the worker. The foreground tracker, too, is new for each
 * start, so that it follows this start's activities.
 */
public class TestBooApplication extends BooApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        Statistics previous = ReflectionHelpers.getStaticField(Statistics.class, "sHolder");
        if (previous != null) {
            ((Handler) ReflectionHelpers.getField(previous, "mStatisticsHandler")).getLooper().quit();
            ReflectionHelpers.setStaticField(Statistics.class, "sHolder", null);
        }
        ReflectionHelpers.setStaticField(Foreback.class, "instance", null);
        super.onCreate();
    }
}
