/*
 * Reports voice-call analytics. Each method builds a one-entry map keyed by the event name and
 * passes it to Statistics.instance().addEvent.
 */
package com.telmetia.easechat.voice.call;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class SinchStatisticsHelper {


    /**
     * 点击语音按钮
     */
    public static void eventVcClick() {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("VC_Click", "");
        Statistics.instance().addEvent(event);
    }

    /**
     * 语音通话建立连接
     */
    public static void eventVcEstablish() {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("VC_Establish", "");
        Statistics.instance().addEvent(event);
    }

    /**
     *  通话时长
     */
    public static void eventVcEstablishTime(int second) {
        Map<String, Object> event = new HashMap<String, Object>();
        // Unlike the other two events, this one carries a value: the call length in seconds rather
        // than an empty string.
        event.put("VC_Establish_Time", second);
        Statistics.instance().addEvent(event);
    }
}
