// Stand-in for jPCT-AE's Logger (renderer: plain stand-in): writes jPCT's messages to the Android log.
package com.threed.jpct;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.i("jPCT-AE", message);
    }
}
