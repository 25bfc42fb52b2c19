package com.telmetia.app;

import com.facebook.soloader.SoLoader;
import com.telmetia.app.statistics.Statistics;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as it starts, with Fresco's native loader in its JVM test mode (no .so files here) and,
 * as Android's runtime has one, a default handler for uncaught errors: CrashExceptionHandler hands
 * errors to it instead of ending the test JVM. Each test starts the app anew, as a new process
 * would: the statistics collector, which keeps its model and worker from the last start, is made
 * again for this start's store.
 */
public class TestBooApplication extends BooApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(Statistics.class, "sHolder", null);
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        super.onCreate();
    }
}
