/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package com.telmetia.discover.days.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

    private static ExecutorService executors = Executors.newFixedThreadPool(1);

    public static void run(Runnable runnable){
        executors.execute(runnable);
    }
}
