/*
 * Robolectric shadow that answers every SdkSandboxActivityAuthority check with false, so activity
 * launches skip the SDK-sandbox branch and its system lookups.
 */
package com.telmetia.app;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registered for every Robolectric run (robolectric.properties). Screens that host activities
 * through LocalActivityManager (the welcome guide's pages, the discover page's suggestions) start
 * them with ActivityThread.startActivityNow; on SDK 35 ActivityThread.performLaunchActivity first
 * asks whether the intent is an SDK-sandbox one, which reads a system context and a
 * package-manager call Robolectric does not provide. No app intent is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    /**
     * Static shadow method that replaces the real one for every caller and ignores both arguments.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
