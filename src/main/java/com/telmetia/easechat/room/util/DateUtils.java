/*
 * Formats chat times with English month names and digits whatever the device locale. Durations are
 * formatted as minutes and seconds, with hours added only when there are any.
 */
package com.telmetia.easechat.room.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat screens: the time label of a message or conversation and the length of a
 * voice note or call.
 */
public class DateUtils {

    /**
     * "14:05" for today, "Yesterday 14:05", "Mar 2 14:05" earlier this year and "2018/03/02 14:05"
     * for older times.
     */
    public static String getTimestampString(Date messageDate) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // midnight.
        Calendar message = Calendar.getInstance();
        message.setTime(messageDate);
        Calendar now = Calendar.getInstance();
        String time = String.format(Locale.ENGLISH, "%02d:%02d", message.get(Calendar.HOUR_OF_DAY), message.get(Calendar.MINUTE));
        if (isSameDay(message, now)) {
            return time;
        }
        Calendar yesterday = Calendar.getInstance();
        // Subtracting one day of the year rolls over the year boundary, so on 1 January this is 31
        // December of the previous year, and isSameDay still matches it.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(message, yesterday)) {
            return "Yesterday " + time;
        }
        // Times that are neither today nor yesterday but fall in this year, future ones included,
        // get month and day without the year.
        if (message.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return String.format(Locale.ENGLISH, "%1$tb %1$te ", messageDate) + time;
        }
        return String.format(Locale.ENGLISH, "%1$tY/%1$tm/%1$td ", messageDate) + time;
    }

    /**
     * Days are compared by calendar date, not by 24-hour distance, so 23:59 and 00:01 of the next
     * day are different days.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A length in seconds as "0:07", "12:34" or "1:02:03".
     */
    public static String getVoiceTime(int seconds) {
        // Negative lengths are shown as "0:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3723 seconds gives 1 hour, 2 minutes and 3 seconds, which is "1:02:03",
        // while 75 gives "1:15".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, secs);
    }
}
