/*
 * Sends messages to logcat under one fixed tag at error, info or debug priority, cutting long text
 * into pieces in write.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.util.Log;

/**
 * The app's logging: error, info and debug lines under one tag. Long messages are split into
 * pieces that fit one logcat entry.
 */
public class LOGUtils {

    private static final String TAG = "Boochat";
    /** Longest piece written in one logcat entry. */
    private static final int SEGMENT_SIZE = 3 * 1024;

    private LOGUtils() {
    }

    public static void LOGE(String msg) {
        write(Log.ERROR, msg);
    }

    public static void LOGI(String msg) {
        write(Log.INFO, msg);
    }

    public static void LOGD(String msg) {
        write(Log.DEBUG, msg);
    }

    private static void write(int priority, String msg) {
        // Null is logged as the word "null" instead of failing.
        String text = msg == null ? "null" : msg;
        if (text.length() <= SEGMENT_SIZE) {
            Log.println(priority, TAG, text);
            return;
        }
        // Pieces are cut by character count: a 7000-character message goes out as 3072, 3072 and
        // 856 characters in three entries.
        for (int start = 0; start < text.length(); start += SEGMENT_SIZE) {
            Log.println(priority, TAG, text.substring(start, Math.min(text.length(), start + SEGMENT_SIZE)));
        }
    }
}
