/*
 * Sends a single statistics event through the shared Statistics instance, as a map whose only key
 * "e" names the event.
 */
package com.telmetia.discover;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class DisCoverStatisticsHelper {

    public static void eventEnterAnonymous() {
        Map<String, Object> mapBean = new HashMap<>();
        mapBean.put("e", "enter_into_pkb");
        Statistics.instance().addEvent(mapBean);
    }
}
