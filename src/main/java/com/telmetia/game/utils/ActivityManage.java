/*
 * Holds a global list of weak references to activities and finishes each one still alive when
 * asked.
 */
package com.telmetia.game.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManage{
    public static List<WeakReference<Activity>> ACTIVITY_LIST =new ArrayList<>();
    public static void KillUnusedActivity() {
        if (ACTIVITY_LIST.size() == 0) {
            return;
        }
        // Walks backwards so that remove(i) never shifts entries not yet visited; entries whose
        // activity has already been collected are skipped and stay in the list.
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity ac = ACTIVITY_LIST.get(i).get();
            if (ac != null) {
                ac.finish();
                ACTIVITY_LIST.remove(i);
            }
        }
    }
}
