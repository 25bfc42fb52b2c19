/*
 * Static helpers that each record one analytics event. Each builds a single-entry map whose key
 * "e" holds the event name, and hands it to the shared Statistics instance.
 */
package com.telmetia.my;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class BoomojiStatisticsHelper {
    public static void eventMeBoomoji() {
        // A new map is built on every call, so events share no state.
        Map<String, Object> map = new HashMap<>();
        map.put("e", "click_pf");
        // Only the event name is sent; no user or screen fields are added.
        Statistics.instance().addEvent(map);
    }

    public static void eventProfileBoomoji() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "enter_boomoji_page");
        Statistics.instance().addEvent(map);
    }

    public static void eventChatroomBoomoji() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "click_chatroom_boomoji_avatar");
        Statistics.instance().addEvent(map);
    }

    public static void eventMyBoomoji() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "click_boomoji_page_button");
        Statistics.instance().addEvent(map);
    }

    public static void eventChooseBoomoji() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "click_avatar_boomoji\n");
        Statistics.instance().addEvent(map);
    }
}
