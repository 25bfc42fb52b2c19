/*
 * Records Days analytics events through the Statistics singleton. Each static method builds a
 * fresh map, stores the event name under key "e", adds any fixed context such as a from value plus
 * a caller-supplied type, count or pid, and passes it to addEvent. No state is kept between calls,
 * so the methods can be called in any order. The private constructor keeps the class from being
 * instantiated.
 */
package com.telmetia.discover.days;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public final class DaysStatisticsHelper {

    private DaysStatisticsHelper() {
    }

    public static void enterDays() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Into_Days");
        Statistics.instance().addEvent(map);
    }

    /**
     * Marks the source with a main_camera key whose value repeats the key, not with from; type is
     * stored as given, including null, since HashMap accepts null values.
     */
    public static void sendPostFromMainCamera(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Send_Post");
        map.put("main_camera", "main_camera");
        map.put("type", type);
        Statistics.instance().addEvent(map);
    }

    /**
     * Logs the same Days_Send_Post event as sendPostFromMainCamera but with from set to
     * main_camera; type is passed through unchanged.
     */
    public static void sendPostFromDays(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Send_Post");
        map.put("from", "main_camera");
        map.put("type", type);
        Statistics.instance().addEvent(map);
    }

    /**
     * The six follow methods below all send Days_Follow_Success and differ only in the from value;
     * followFromFollowers writes follower, singular.
     */
    public static void followFromProfile() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Follow_Success");
        map.put("from", "profile");
        Statistics.instance().addEvent(map);
    }

    public static void followFromMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Follow_Success");
        map.put("from", "more");
        Statistics.instance().addEvent(map);
    }

    public static void followFromList() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Follow_Success");
        map.put("from", "list");
        Statistics.instance().addEvent(map);
    }

    public static void followFromPlay() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Follow_Success");
        map.put("from", "play");
        Statistics.instance().addEvent(map);
    }

    public static void followFromFollowing() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Follow_Success");
        map.put("from", "following");
        Statistics.instance().addEvent(map);
    }

    public static void followFromFollowers() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Follow_Success");
        map.put("from", "follower");
        Statistics.instance().addEvent(map);
    }

    /**
     * The four play methods send Days_Play with a from value and the count, which is autoboxed to
     * Long in the map; for example playPostFromSchool(3) yields e=Days_Play, from=school, count=3.
     */
    public static void playPostFromFollowing(long count) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Play");
        map.put("from", "following");
        map.put("count", count);
        Statistics.instance().addEvent(map);
    }

    public static void playPostFromSchool(long count) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Play");
        map.put("from", "school");
        map.put("count", count);
        Statistics.instance().addEvent(map);
    }

    public static void playPostFromDetail(long count) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Play");
        map.put("from", "detail");
        map.put("count", count);
        Statistics.instance().addEvent(map);
    }

    public static void playPostFromMyDays(long count) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Play");
        map.put("from", "my_days");
        map.put("count", count);
        Statistics.instance().addEvent(map);
    }

    /**
     * The three comment methods send Days_Common_Success with a from value and the post id pid as
     * given.
     */
    public static void commentFromLike(String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Common_Success");
        map.put("from", "like");
        map.put("pid", pid);
        Statistics.instance().addEvent(map);
    }

    public static void commentFromReply(String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Common_Success");
        map.put("from", "reply");
        map.put("pid", pid);
        Statistics.instance().addEvent(map);
    }

    public static void commentFromComment(String pid) {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Common_Success");
        map.put("from", "comment");
        map.put("pid", pid);
        Statistics.instance().addEvent(map);
    }

    /**
     * Carries only the event name; no from or other context key is added.
     */
    public static void inviteFromSchool() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Click_Invite");
        Statistics.instance().addEvent(map);
    }
    
    /**
     * Like inviteFromSchool, sends just the event name Days_Send_Invite.
     */
    public static void sendInviteMesage() {
        Map<String, Object> map = new HashMap<>();
        map.put("e", "Days_Send_Invite");
        Statistics.instance().addEvent(map);
    }
}
