package com.telmetia.pubnubsdk.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * A launcher-specific way to show a count on the app icon; implementations list the launchers they
 * handle.
 */
public interface Badger {

    /**
     * @param context       Caller context
     * @param componentName Component that will receive the intent
     * @param badgeCount    Optional, new badge number.
     * @throws ShortcutBadgeException
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * 获取支持设置角标的launchers
     */
    List<String> getSupportLaunchers();
}
