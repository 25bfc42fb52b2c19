/*
 * Converts dp to pixels by the screen density, rounding to the nearest pixel: 10 dp at density
 * 2.75 gives 28.
 */
package com.telmetia.camera.edit.upload.videothumbnail;

import android.content.Context;

/**
 * Unit conversions for the album editing screens.
 */
public class UIUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
