/*
 * Builds event maps and passes them to Statistics.instance().addEvent. Each map is keyed "e" with
 * an event name, plus size, duration or route fields. The path-based upload and download methods
 * read the file length and then delegate to their size-based overloads.
 */
package com.telmetia.easechat;

import android.text.TextUtils;
import android.util.Log;

import com.telmetia.app.statistics.Statistics;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChatStatisticsHelper {

    public static void eventPostLocation() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "Post_Location");
        Statistics.instance().addEvent(event);
    }

    public static void eventPostAudio() {
        Map<String, Object> event = new HashMap<>();
        event.put("e", "Post_Audio");
        Statistics.instance().addEvent(event);
    }

    /**
     * Sends nothing when the path is null or empty or the file does not exist. Otherwise it
     * reports the file's byte length.
     */
    public static void eventUpLoadFile(String file_url, long secode ){
        if (!TextUtils.isEmpty(file_url)){
            File fileeSize=new File(file_url);
            if (fileeSize.exists()){
                eventUpLoadFile(fileeSize.length(),secode);
            }
        }
    }

    public static void eventUpLoadFile(long size, long secode) {
        Log.d("eventUpLoadFile", "secode= " + secode );
        Map<String, Object> event = new HashMap<>();
        event.put("e", "t_up_file");
        // Bytes are divided by 1000 and rounded, e.g. 1500 gives 2 and 1499 gives 1. The duration
        // is passed on unchanged.
        event.put("size", Math.round((float) size / 1000f));
        event.put("second", secode);
        Statistics.instance().addEvent(event);
    }

    public static void eventDownLoadFile(String file_url, long secode) {
        if (!TextUtils.isEmpty(file_url)){
            File fileeSize=new File(file_url);
            if (fileeSize.exists()){
                eventDownLoadFile(fileeSize.length(),secode);
            }
        }
    }

    public static void eventDownLoadFile(long size, long secode) {
        Log.d("eventDownLoadFile", "secode= " + secode );
        Map<String, Object> event = new HashMap<>();
        event.put("e", "t_down_file");
        // Same rounding as for uploads: 2600 bytes are reported as 3.
        event.put("size", Math.round((float) size / 1000f));
        event.put("second", secode);
        Statistics.instance().addEvent(event);
    }

    public static void eventStateApi( long secode ){
        Log.d("eventStateApi", "secode= " + secode );
        Map<String, Object> event = new HashMap<>();
        event.put("e",  "t_api");
        event.put("route",  "state");
        event.put("second",  secode);
        Statistics.instance().addEvent(event);

    }

}
