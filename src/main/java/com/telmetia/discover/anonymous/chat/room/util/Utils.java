/*
 * Static helpers that size thumbnails against the screen. getThumbViewScale supplies the
 * pixels-per-dp factor, and getThumbViewWidth uses it to turn the screen's pixel width into a dp
 * cap for thumbnail widths.
 */
package com.telmetia.discover.anonymous.chat.room.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of image and video thumbnails in the anonymous room, given in dp and turned into pixels by
 * getThumbViewScale.
 */
public class Utils {

    /**
     * A thumbnail takes at most this share of the screen width.
     */
    private static final float MAX_WIDTH_SHARE = 0.65f;

    /**
     * Pixels per dp on this screen.
     */
    public static float getThumbViewScale() {
        // Uses the system Resources rather than a Context, so the value is the device density. It
        // is 2.0 on an xhdpi screen, for example.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The width in dp for a thumbnail of the given size, narrowed so that it fits in the screen
     * share above; height is the thumbnail's height in dp, which the caller sets on its own.
     */
    public static int getThumbViewWidth(Context context, int width, int height) {
        // widthPixels follows the current orientation, so the cap changes when the device rotates.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen at density 3 gives 1080 × 0.65 / 3 = 234 dp.
        int maxWidth = (int) (screenWidth * MAX_WIDTH_SHARE / getThumbViewScale());
        // With a 234 dp cap, a width of 300 returns 234 and a width of 200 returns 200 unchanged.
        // If the cap comes out 0, the width is always returned as given.
        if (maxWidth > 0 && width > maxWidth) {
            return maxWidth;
        }
        return width;
    }
}
