/*
 * Converts IM objects to and from JSON through one shared Gson; fromJson logs parse errors and
 * returns null instead of throwing.
 */
package com.telmetia.pubnubsdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

/**
 * Gson for the IM envelope: only fields marked with Expose are read and written, so the short
 * field names of BooMessage and its payloads are the JSON keys.
 */
public class IMJSONUtils {

    /**
     * Built once and shared by all callers; inherited fields are covered as well, as long as they
     * carry Expose.
     */
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Returns null for a null or empty string and for text that is not a JSON object of that
     * shape (IMUtil drops a null message).
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // A string of only spaces passes the length check above and reaches Gson.
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            Logger.e("IM_ IMJSONUtils fromJson " + e + "  json = " + json);
            return null;
        }
    }

    /**
     * Passing null yields the text null.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
