package com.telmetia.app;

import com.Zenbevio.unityPlus;
import com.Zenbevio.unitysticker;
import com.Zenbevio.TrackClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Unity host (BooUnityActivity, the signed-in start) loads the face tracker's native libraries
 * in the static initializers of unityPlus and unitysticker; none load on the JVM (their native
 * methods do nothing under Robolectric), so these shadows let the start go on without them.
 */
public final class NoNativeLibraries {

    private NoNativeLibraries() {
    }

    @Implements(value = unityPlus.class, isInAndroidSdk = false)
    public static class UnityPlus {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(value = unitysticker.class, isInAndroidSdk = false)
    public static class UnitySticker {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /** The camera's face tracker (TrackClass) loads its native libraries the same way. */
    @Implements(value = TrackClass.class, isInAndroidSdk = false)
    public static class Tracker {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
