/*
 * Holds one process-wide instance tied to the first Context passed in. Each showLocation call
 * checks location permission, then scans the cached fixes of the enabled providers and keeps the
 * newest. No location request is made, so the result can be stale, or null until some fix exists.
 */
package com.telmetia.app.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Last known device position for the statistics record, taken from whichever enabled provider
 * has the most recent fix. Needs a location permission; without one there is no position.
 */
public class LocationUtils {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LocationUtils sInstance;

    private final Context mContext;

    private LocationUtils(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Later calls ignore their context argument; the first caller's context is used for the life
     * of the process.
     */
    public static LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The newest last-known location over all enabled providers, or null.
     */
    public Location showLocation() {
        if (mContext == null) {
            return null;
        }
        boolean fine = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough; with neither, null is returned without touching
        // LocationManager.
        if (!fine && !coarse) {
            return null;
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            // true limits the list to enabled providers.
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location location = lm.getLastKnownLocation(provider);
                // Newest fix wins by time, not by accuracy: a network fix at t=5000 ms beats a gps
                // fix at t=3000 ms.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Permission can be revoked between the check above and these calls; that case also
            // gives null.
            return null;
        }
        return best;
    }
}
