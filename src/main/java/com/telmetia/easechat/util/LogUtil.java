/*
 * A static logging helper whose level methods and LOGD, printStackTrace and assertion all have
 * empty bodies, so calls to them print nothing. setLogLevel is the only method that changes state:
 * it clamps and stores the level.
 */
package com.telmetia.easechat.util;

import android.util.Log;

public final class LogUtil {
  //日志打印的级别
  private static int logLevel = 2;

  private static String TEST = "BOOTEST--";

  public LogUtil() {
  }

  public static void v(String tag, String format, Object... args) {
  }

  public static void d(String tag, String format, Object... args) {
  }

  public static void i(String tag, String format, Object... args) {
  }

  public static void w(String tag, String format, Object... args) {
  }

  public static void e(String tag, String format, Object... args) {
  }

  public static void setLogLevel(int level) {
    //保证设置的等级在有效范围内
    if (level < Log.VERBOSE) {
      logLevel = Log.VERBOSE;
    }
    else if (level > Log.ERROR) {
      logLevel = Log.ERROR;
    }
    else {
      logLevel = level;
    }
  }

  public static void LOGD(String tag, String msg) {
  }

  public static void printStackTrace(Object source, String localTag,
      String info) {
  }

  public static void assertion(boolean assertion) {
  }

  public static void debugException(String tag, Exception e, String info) {
    // Builds the message and passes it to e, which has an empty body, so nothing is printed.
    LogUtil.e(tag, "debugException:" + (e == null ? "null" : e.getStackTrace()) + "; message:"
        + (info == null ? "null" : info));
  }
}
