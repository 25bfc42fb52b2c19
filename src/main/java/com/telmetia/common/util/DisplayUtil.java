/*
 * Converts dp and sp to whole pixels by multiplying by the display density and rounding, and
 * reports the screen width and height in pixels. The context overloads fall back to the system
 * metrics when the context is null.
 */
package com.telmetia.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Pixel conversions and screen size. The overloads without a context use the system display
 * metrics, which are those of the device screen.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(float dp) {
        // The result is rounded, not truncated: 1.5dp at density 3 is 4.5, which becomes 5 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int sp2px(float sp) {
        // scaledDensity also includes the user's font size setting, so the same sp gives more
        // pixels when a larger font is chosen.
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        // A context's metrics follow that context's own resource configuration, which can differ
        // from the system metrics.
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }
}
