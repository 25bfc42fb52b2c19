/*
 * applyCountOrThrow finds the app's launcher activity, clamps the count and sends it through the
 * single default badger. applyCount turns that into a true or false answer, and removeCount is
 * applyCount with 0. Everything is static, and the class cannot be instantiated.
 */
package com.telmetia.pubnubsdk.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.Collections;
import java.util.List;

/**
 * Shows the unread count on the app's launcher icon. The count is sent with the broadcast that
 * launchers supporting badges listen for (android.intent.action.BADGE_COUNT_UPDATE); a count of 0
 * clears the badge.
 */
public final class ShortcutBadger {

    private static final String LOG_TAG = "ShortcutBadger";
    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    /**
     * Its only failure path turns a RuntimeException from sendBroadcast into
     * ShortcutBadgeException, so callers handle one checked type.
     */
    private static final Badger DEFAULT_BADGER = new Badger() {
        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            Intent intent = new Intent(INTENT_ACTION);
            intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
            intent.putExtra(INTENT_EXTRA_PACKAGENAME, componentName.getPackageName());
            intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, componentName.getClassName());
            try {
                context.sendBroadcast(intent);
            } catch (RuntimeException e) {
                throw new ShortcutBadgeException("unable to send badge broadcast", e);
            }
        }

        @Override
        public List<String> getSupportLaunchers() {
            // Returns an empty list; nothing in this class reads it.
            return Collections.emptyList();
        }
    };

    private ShortcutBadger() {
    }

    /**
     * @return true when the count was handed to the launcher
     */
    public static boolean applyCount(Context context, int badgeCount) {
        // True means only that the broadcast was sent without error; whether a launcher shows the
        // badge is not reported back.
        try {
            applyCountOrThrow(context, badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.d(LOG_TAG, "Unable to execute badge", e);
            return false;
        }
    }

    public static void applyCountOrThrow(Context context, int badgeCount) throws ShortcutBadgeException {
        ComponentName component = launcherComponent(context);
        if (component == null) {
            throw new ShortcutBadgeException("No launcher activity found for " + context.getPackageName());
        }
        // Negative counts become 0 and so clear the badge; for example, -3 is sent as 0.
        DEFAULT_BADGER.executeBadge(context, component, Math.max(0, badgeCount));
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    private static ComponentName launcherComponent(Context context) {
        // The launch intent's component is preferred; if it is missing, the first activity in this
        // package that answers MAIN/LAUNCHER is used.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            return launch.getComponent();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        // With no launcher activity at all the result is null, which applyCountOrThrow turns into
        // an exception.
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        return new ComponentName(context.getPackageName(), infos.get(0).activityInfo.name);
    }
}
