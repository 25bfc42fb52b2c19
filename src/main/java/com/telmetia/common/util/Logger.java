/*
 * Writes info messages to the Android log under one fixed tag. Text longer than 3 × 1024
 * characters is split into consecutive pieces of that size.
 */
package com.telmetia.common.util;

import android.util.Log;

public class Logger {

    public static void info(String log){

        // Null or empty input logs nothing.
        if (log == null || log.length() == 0)
            return;
        int segmentSize = 3 * 1024;
        long length = log.length();

        if (length <= segmentSize){
            // 长度小于等于限制直接打印
            Log.i("Boochat",log);
        }else {
            // For example, a 7000-character message prints as 3072, then 3072, then the remaining
            // 856 characters.
            while (log.length() > segmentSize ){
                // 循环分段打印日志
                String logContent = log.substring(0, segmentSize );
                log = log.substring(segmentSize);
                Log.i("Boochat",logContent);
            }
            Log.i("Boochat",log);//打印剩余日志
        }
    }

}
