/*
 * Holds one shared Gson instance, created when the class loads and returned by get.
 */
package com.telmetia.discover.anonymous.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson gson = new Gson();

    private GsonUtil() {

    }

    public static Gson get() {
        return gson;
    }
}
