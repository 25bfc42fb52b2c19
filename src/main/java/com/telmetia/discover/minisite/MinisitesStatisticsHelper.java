/*
 * Reports entry into the mini site platform as an analytics event.
 */
package com.telmetia.discover.minisite;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class MinisitesStatisticsHelper {
    /**
     * 从 各处 進入 小程序平台
     *
     * @param from who
     * @param name
     */
    public static void eventIntoMiniSitesPlatform(String from, String name){
        // The e key holds Into_ plus the name, so the name Quiz gives Into_Quiz, and from records
        // the source.
        final Map<String, Object> event = new HashMap();
        event.put("e", "Into_" + name);
        event.put("from", from);
        Statistics.instance().addEvent(event);
    }

}
