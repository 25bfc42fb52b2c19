/*
 * Two public static maps from string keys to integers, empty until filled elsewhere; LinkedHashMap
 * iterates in insertion order.
 */
package com.telmetia.easechat.room.util;

import java.util.LinkedHashMap;

public class EmotionUtils {
    public static LinkedHashMap<String, Integer> EMPTY_GIF_MAP =  new LinkedHashMap<>();
    public static LinkedHashMap<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();
}
