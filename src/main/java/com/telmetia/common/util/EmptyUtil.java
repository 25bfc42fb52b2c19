/*
 * A single entry point classifies any value by its runtime type and asks that type for its size.
 * isNotEmpty is simply the negation. The types are tested in a fixed order, and the first match
 * decides.
 */
package com.telmetia.common.util;

import android.os.Bundle;
import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any value: strings, collections, maps, arrays, bundles and JSON
 * containers count as empty when they hold nothing; any other object only when it is null.
 */
public class EmptyUtil {

    private EmptyUtil() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Whitespace counts as content, so " " is not empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Reflection reads the length of any array type, including primitive arrays, so new int[0]
        // is empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Bundle) {
            return ((Bundle) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        if (obj instanceof org.json.JSONArray) {
            return ((org.json.JSONArray) obj).length() == 0;
        }
        if (obj instanceof org.json.JSONObject) {
            return ((org.json.JSONObject) obj).length() == 0;
        }
        // Any other non-null object is never empty. This includes Integer 0 and a list type that
        // does not implement Collection.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
