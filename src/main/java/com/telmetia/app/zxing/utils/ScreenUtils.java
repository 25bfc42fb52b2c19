/*
 * Returns the display height in pixels through one static call, and the class cannot be
 * instantiated.
 */
package com.telmetia.app.zxing.utils;

import android.content.res.Resources;

/**
 * Screen size of the device, from the system display metrics (no context needed).
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
