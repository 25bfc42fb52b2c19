/*
 * Each public method sends one event. It builds a fresh map holding the event name under the
 * shared event key and the detail under a second key, then hands the map to the statistics
 * singleton. The five public calls share two private builders, so changing a key changes every
 * event of that group.
 */
package com.telmetia.easechat.group;

import com.telmetia.app.statistics.Statistics;
import com.telmetia.app.statistics.StatisticsConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the group invite code pages. Entering a group is sent as
 * "Enter_Group_Info" with the way in (scan or typed code); the invite code page as
 * "Group_InviteCode" with what was done there (generated, shared, saved) under "root".
 */
public class GroupCodeStatisticsHelper {

    /**
     * 扫描二维码进入群聊
     */
    public static void eventGroupCodeScanPage() {
        enterGroupInfo(StatisticsConstants.STATISTICS_EVENT_SCAN_ENTER_GROUPINFO);
    }

    /**
     * 输入邀请码进入群聊
     */
    public static void eventGroupCodeTypeePage() {
        enterGroupInfo(StatisticsConstants.STATISTICS_EVENT_TYPECODE_ENTER_GROUPINFO);
    }

    /**
     * 生成邀请码
     */
    public static void eventGroupInviteCodePage() {
        inviteCode(StatisticsConstants.STATISTICS_EVENT_GEN_INVITECODE);
    }

    /**
     * 分享邀请码
     */
    public static void eventGroupInviteCodeSharePage() {
        inviteCode(StatisticsConstants.STATISTICS_EVENT_SHARE_INVITECODE);
    }

    /**
     * 保存邀请码图片
     */
    public static void eventGroupInviteCodeSavePage() {
        inviteCode(StatisticsConstants.STATISTICS_EVENT_SAVE_INVITECODE);
    }

    /**
     * way is one of the two entry constants; the event name stored is always the enter-group one.
     */
    private static void enterGroupInfo(String way) {
        // A new map for each call, so events never share or overwrite each other's entries.
        Map<String, Object> event = new HashMap<String, Object>();
        event.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, StatisticsConstants.STATISTICS_EVENT_ENTER_GROUPINFO);
        event.put(StatisticsConstants.STATISTICS_KEY_ENTER_GROUPINFO, way);
        Statistics.instance().addEvent(event);
    }

    /**
     * action is one of the three invite-code constants and is stored under the invite-code key.
     */
    private static void inviteCode(String action) {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put(StatisticsConstants.STATISTICS_NORMAL_EVENT_KEY, StatisticsConstants.STATISTICS_EVENT_GROUP_INVITECODE);
        event.put(StatisticsConstants.STATISTICS_EVENT_INVITECODE_KEY, action);
        Statistics.instance().addEvent(event);
    }
}
