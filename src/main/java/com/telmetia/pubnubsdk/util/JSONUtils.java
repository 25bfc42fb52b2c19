/*
 * Converts objects to and from JSON with one shared Gson instance, which is thread-safe, so both
 * methods may be called from any thread; fromJson turns unusable input into null instead of
 * throwing.
 */
package com.telmetia.pubnubsdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

/**
 * Plain Gson helpers (every field takes part, unlike IMJSONUtils).
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for a null or empty string and for text that does not parse into the class.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            // Text that cannot be mapped to the class is logged and reported as null, so callers
            // check for null rather than catching.
            Logger.e("JSONUtils fromJson " + e);
            return null;
        }
    }
}
