/*
 * Builds a diagnostic string comparing the calling thread's id with the main looper thread's id,
 * e.g. "load, current thread id: 57, main thrad id: 2".
 */
package com.telmetia.app.util;

import android.os.Looper;

public final class CheckUtil {
    private CheckUtil() {
    }

    public static String checkThread(String methodName) {
        StringBuilder sb = new StringBuilder(methodName);
        sb.append(", ").append("current thread id: ").append(Thread.currentThread().getId());
        sb.append(", ").append("main thrad id: ").append(Looper.getMainLooper().getThread().getId());
        return sb.toString();
    }
}
