/*
 * Each public method resolves the tag, with null or empty becoming "Boo", turns the message into
 * text and writes one log line at its level. Format errors and non-JSON text fall back to the raw
 * text, so these helpers do not throw on bad input.
 */
package com.telmetia.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

/**
 * App-wide logging helper over android.util.Log. Null messages are logged as "null" rather than
 * failing, and the *Format variants format with String.format in the root locale.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "Boo";

    private LogUtil() {
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    public static void d(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void e(Object msg) {
        Log.e(DEFAULT_TAG, text(msg));
    }

    public static void dFormat(String tag, String format, Object... args) {
        Log.d(tag(tag), format(format, args));
    }

    public static void eFormat(String tag, String format, Object... args) {
        Log.e(tag(tag), format(format, args));
    }

    /**
     * Pretty-prints a JSON object or array; text that is not JSON is logged as it is.
     */
    public static void json(String tag, String json) {
        String out;
        try {
            Object parsed = JSON.parse(json);
            // JSON.parse of null gives null, which logs "null"; a bare scalar such as 42 parses
            // and prints as itself; the true flag adds line breaks and indentation.
            out = parsed == null ? text(json) : JSON.toJSONString(parsed, true);
        } catch (Exception e) {
            out = text(json);
        }
        Log.d(tag(tag), out);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        try {
            // The root locale keeps '.' as the decimal mark whatever the device language; a bad
            // pattern or a mismatched argument makes String.format throw, and the pattern is then
            // logged unformatted.
            return String.format(Locale.ROOT, format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
