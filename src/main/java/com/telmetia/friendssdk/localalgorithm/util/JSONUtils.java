/*
 * Wraps one shared Gson instance. The fromJson overloads map null or malformed text to null and
 * log the error, toJson serialises, and getPerson only forwards to the Class overload.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson reading and writing of the server's JSON and of the lists the app stores as JSON.
 * Unreadable text gives null rather than an exception.
 */
public class JSONUtils {

    /**
     * HTML escaping is off, so characters such as <, > and = stay literal in the output instead of
     * becoming unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JSONUtils() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // Only JsonSyntaxException is caught; other Gson errors propagate to the caller.
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LOGUtils.LOGE("JSONUtils fromJson " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (json == null) {
            return null;
        }
        try {
            // The TypeToken keeps generic element types such as ArrayList<Mcc>, which a plain
            // Class would lose to erasure.
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonSyntaxException e) {
            LOGUtils.LOGE("JSONUtils fromJson " + typeToken.getType() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads one object of the given class, as fromJson does.
     */
    public static <T> T getPerson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        // A null object serialises to the text "null".
        return GSON.toJson(object);
    }
}
