/*
 * Reaches a hidden Activity method through reflection, finding its nested listener type by name,
 * and catches every failure so callers never see an exception.
 */
package com.telmetia.app.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Window helpers for the full-screen media viewers.
 */
public class UIUtils {

    private static final String TAG = "UIUtils";

    private UIUtils() {
    }

    /**
     * Turns an opaque activity translucent at run time, so the screen below shows while the
     * viewer is dragged away (the framework's hidden Activity.convertToTranslucent). When the
     * platform does not offer it the activity stays opaque.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listenerClass = null;
            // The listener interface is found among Activity's nested classes by its simple name,
            // because the code cannot reference it directly.
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = c;
                    break;
                }
            }
            if (listenerClass == null) {
                return;
            }
            Method convert = Activity.class.getDeclaredMethod("convertToTranslucent",
                    listenerClass, ActivityOptions.class);
            convert.setAccessible(true);
            // The conversion is requested with a null listener and null options, so no callback is
            // awaited. Any Throwable, including a missing method or a blocked hidden API, ends in
            // the warning log.
            convert.invoke(activity, null, null);
        } catch (Throwable t) {
            Log.w(TAG, "convertToTranslucent not available", t);
        }
    }
}
