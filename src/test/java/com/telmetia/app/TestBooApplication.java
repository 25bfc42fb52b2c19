package com.telmetia.app;

import com.facebook.soloader.SoLoader;

/** The app as it starts, with Fresco's native loader in its JVM test mode (no .so files here). */
public class TestBooApplication extends BooApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
