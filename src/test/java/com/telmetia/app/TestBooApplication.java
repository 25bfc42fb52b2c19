package com.telmetia.app;

import com.facebook.soloader.SoLoader;

/**
 * The app as it starts, with Fresco's native loader in its JVM test mode (no .so files here) and,
 * as Android's runtime has one, a default handler for uncaught errors: CrashExceptionHandler hands
 * errors to it instead of ending the test JVM.
 */
public class TestBooApplication extends BooApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        super.onCreate();
    }
}
