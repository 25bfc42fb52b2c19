/*
 * Both maps are static, public and mutable, so every user of the class shares them; the code here
 * adds no entries to either.
 */
package com.telmetia.discover.anonymous.chat.room.util;

import java.util.LinkedHashMap;

public class EmotionUtils {
    //这里的MAP为空
    public static LinkedHashMap<String, Integer> EMPTY_GIF_MAP = new LinkedHashMap<String, Integer>();
    public static LinkedHashMap<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<String, Integer>();

}
