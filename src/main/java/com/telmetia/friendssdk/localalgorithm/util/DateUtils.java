/*
 * Formats millisecond timestamps with SimpleDateFormat, and builds from the current time the
 * hourly folder path that uploads use.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the forms that the upload keys use.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * The folder of an upload made now, "yyyy/MM/dd/HH/", as the S3 keys of uploaded files are
     * laid out.
     */
    public static String getUploadCurrentTime() {
        // HH is the 24-hour clock, so an upload at 3 p.m. lands in the folder "15/" of its day.
        return TimeStamp2Date(System.currentTimeMillis(), "yyyy/MM/dd/HH/");
    }

    /**
     * The time (milliseconds since 1970) in the given SimpleDateFormat pattern, in the device's
     * time zone.
     */
    public static String TimeStamp2Date(long timestamp, String pattern) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // Locale.US keeps digits and names in English.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timestamp));
    }
}
