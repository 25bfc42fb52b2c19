/*
 * Reports where a friend was added from, and from which app, to two analytics sinks at once. Each
 * public frined method logs its name, fills a map with a "from" source and an "app" value of "boo"
 * or "boomoji", and passes it to friendBase. friendBase sends it to Statistics and to Flurry under
 * the "friend_source" event id. The two bump methods at the end bypass friendBase, report only to
 * Statistics and use the "e" key for the event name. The class holds only constants and cannot be
 * instantiated.
 */
package com.telmetia.friends;

import android.util.ArrayMap;

import com.telmetia.app.BooApplication;
import com.telmetia.app.statistics.Statistics;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.FlurryManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.HashMap;
import java.util.Map;

public final class FriendsStatisticsHelper {

    private FriendsStatisticsHelper() {}

    /**
     * Flurry takes string values, so each value is converted with String.valueOf into an ArrayMap
     * copy, and a null value becomes "null". The original map, with its Object values, goes to
     * Statistics. When EmptyUtil.isNotEmpty rejects the map, neither sink receives anything.
     */
    private static void friendBase(Map<String, Object> event) {
        if(EmptyUtil.isNotEmpty(event)) {
            Map<String, String> dataEvent = new ArrayMap<>();
            for (Map.Entry<String, Object> entry : event.entrySet()) {
                dataEvent.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            Statistics.instance().addEvent(event);
            FlurryManagement.getInstance(BooApplication.applicationContext).addFlurryEvent(EVENTID, dataEvent);
        }
    }

    /**
     * Serves only as the Flurry event id; the map sent to Statistics carries no event-name key.
     */
    private static final String EVENTID = "friend_source";

    private static final String EVENTKEY1 = "from";
    private static final String EVENTKEY2 = "app";
    /**
     * These source values, like the app values below, are sent verbatim as the "from" and "app"
     * entries, so renaming one changes what both sinks record.
     */
    private static final String VALUE_CONTACTS_SUG = "contacts sug";//通讯录推荐
    private static final String VALUE_CONTACTS_MATCH = "contacts match";//通讯录匹配
    private static final String VALUE_FRIEND_SUG = "friend sug";//好友推荐
    private static final String VALUE_SEARCH = "search";//搜索
    private static final String VALUE_SCAN_CAMERA = "scan camera";//扫描摄像头
    private static final String VALUE_SCAN_PHOTOLIB = "scan photolib";//扫描相册
    private static final String VALUE_GROUP_MEMBER = "group member";//群成员
    private static final String VALUE_BUMP = "bump";//碰一下
    private static final String VALUE_GROUP_CHAT_ROOM = "group chat room";//群聊天界面

    private static final String VALUE_APP_BOO = "boo";
    private static final String VALUE_APP_BOOMOJI = "boomoji";

    /**
     * Contact suggestions are always tagged "boo", while frinedContactsMatch below is always
     * tagged "boomoji"; neither takes an isboo flag.
     */
    public static void frinedContactsSug(){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedContactsSug ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_CONTACTS_SUG);
        event.put(EVENTKEY2,VALUE_APP_BOO);
        FriendsStatisticsHelper.friendBase(event);
    }

    public static void frinedContactsMatch(){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedContactsMatch ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_CONTACTS_MATCH);
        event.put(EVENTKEY2,VALUE_APP_BOOMOJI);
        FriendsStatisticsHelper.friendBase(event);
    }

    /**
     * The isboo flag picks the app value: true gives "boo" and false gives "boomoji". The search,
     * scan and bump methods follow the same pattern.
     */
    public static void frinedSug(boolean isboo){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedSug ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_FRIEND_SUG);
        if (isboo) {
            event.put(EVENTKEY2, VALUE_APP_BOO);
        } else {
            event.put(EVENTKEY2, VALUE_APP_BOOMOJI);
        }
        FriendsStatisticsHelper.friendBase(event);
    }

    /**
     * The group member and group chat room sources are always tagged "boo".
     */
    public static void frinedGroupMember(){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedGroupMember ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_GROUP_MEMBER);
        event.put(EVENTKEY2,VALUE_APP_BOO);
        FriendsStatisticsHelper.friendBase(event);
    }

    public static void frinedGroupChatRoom(){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedGroupChatRoom ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_GROUP_CHAT_ROOM);
        event.put(EVENTKEY2,VALUE_APP_BOO);
        FriendsStatisticsHelper.friendBase(event);
    }

    public static void frinedSearch(boolean isboo){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedSearch ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_SEARCH);
        if (isboo) {
            event.put(EVENTKEY2, VALUE_APP_BOO);
        } else {
            event.put(EVENTKEY2, VALUE_APP_BOOMOJI);
        }
        FriendsStatisticsHelper.friendBase(event);
    }

    public static void frinedScanCamera(boolean isboo){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedScanCamera ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_SCAN_CAMERA);
        if (isboo) {
            event.put(EVENTKEY2, VALUE_APP_BOO);
        } else {
            event.put(EVENTKEY2, VALUE_APP_BOOMOJI);
        }
        FriendsStatisticsHelper.friendBase(event);
    }

    public static void frinedScanPhotolib(boolean isboo){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedScanPhotolib ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_SCAN_PHOTOLIB);
        if (isboo) {
            event.put(EVENTKEY2, VALUE_APP_BOO);
        } else {
            event.put(EVENTKEY2, VALUE_APP_BOOMOJI);
        }
        FriendsStatisticsHelper.friendBase(event);
    }

    public static void frinedBump(boolean isboo){
        LOGUtils.LOGE("FriendsStatisticsHelper  ..... frinedBump ...... ");
        Map<String, Object> event = new HashMap<>();
        event.put(EVENTKEY1,VALUE_BUMP);
        if (isboo) {
            event.put(EVENTKEY2, VALUE_APP_BOO);
        } else {
            event.put(EVENTKEY2, VALUE_APP_BOOMOJI);
        }
        FriendsStatisticsHelper.friendBase(event);
    }


    public static final String ENTRE_BUMP = "enter_bump";//碰一下入口
    public static final String ADD_BUMP = "Boo_add_friends";
    public static final String BANNER_BUMP = "Boo_me_banner";
    public static final String FROM = "from";
    /**
     * The from argument is stored unchanged, so the caller chooses the source string, while
     * ENTRE_BUMP is sent as the event name.
     */
    public static void eventEntreBump(String from) {
        Map<String, Object> event = new HashMap<>();
        event.put("e", ENTRE_BUMP);
        event.put(FROM, from);
        Statistics.instance().addEvent(event);
    }

    /**
     * Sends only the event name, with no source or app value and nothing to Flurry.
     */
    public static final String ADD_BUMP_SUCESSS = "bump_success";//碰一下成功
    public static void eventBumpSucess() {
        Map<String, Object> event = new HashMap<>();
        event.put("e",ADD_BUMP_SUCESSS);
        Statistics.instance().addEvent(event);
    }

}
