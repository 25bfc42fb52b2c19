/*
 * Finishes and drops every tracked activity whose weak reference still resolves, walking the
 * shared static list from its end.
 */
package com.telmetia.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManageUnity {

    public static List<WeakReference<Activity>> ACTIVITY_LIST = new ArrayList<>();

    public static void KillUnusedActivity(){
        if (ACTIVITY_LIST.size() != 0) {
            // Iterating backwards keeps index-based removal from skipping entries; cleared
            // references are left in the list.
            for (int i = ACTIVITY_LIST.size()-1; i >=0; i--) {
                Activity activity = ACTIVITY_LIST.get(i).get();
                if (activity != null) {
                    activity.finish();
                    ACTIVITY_LIST.remove(i);
                }
            }
        }
    }
}
