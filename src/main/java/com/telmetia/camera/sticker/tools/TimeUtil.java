/*
 * Formats the current local time for use in file names.
 */
package com.telmetia.camera.sticker.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for the names of files made from stickers.
 */
public class TimeUtil {

    /**
     * The current local time down to the millisecond, usable in a file name, such as
     * "20240102_153045_123".
     */
    public static String getCurrentTime() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
        // digits ASCII on every device.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
