/*
 * Inherits the thumbnail size helpers of the anonymous room's Utils unchanged and adds a
 * conversion from dp to pixels.
 */
package com.telmetia.easechat.room.util;

import android.content.Context;

/**
 * Sizes of the chat room: the thumbnail sizes are the anonymous room's (same rules), plus dp to
 * pixel conversion.
 */
public class Utils extends com.telmetia.discover.anonymous.chat.room.util.Utils {

    /**
     * dp to pixels on this screen, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 52
        // dp at density 2.625 is 136.5, which becomes 137.
        return (int) (dpValue * scale + 0.5f);
    }
}
