/*
 * Converts density-independent pixels to physical pixels for the display of the given context.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

/**
 * dp to pixel conversion with the density of the given context.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5, cast to 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
