/*
 * Static registry of screens: each screen adds itself, and finishActivity closes every one still
 * open and clears the list.
 */
package com.telmetia.friends.searchschool.upload;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow (school pick, grade upload, group invite, password reset)
 * so that the last step can close them all at once with finishActivity.
 */
public class CacheActivity {

    /**
     * Holds the screens strongly until finishActivity runs or a screen removes itself from the
     * list.
     */
    public static List<Activity> activityList = new LinkedList<>();

    public static void addActivity(Activity activity) {
        // Null and screens already held are skipped, so each screen is kept once.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every kept screen that is still open and empties the list.
     */
    public static void finishActivity() {
        // Loops over a copy, so the list may change during the loop; isFinishing skips screens
        // already closing.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
