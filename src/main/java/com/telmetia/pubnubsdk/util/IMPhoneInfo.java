/*
 * Supplies two device facts: a device id, taken from the system or else generated once and stored,
 * and the app's version name, with an empty fallback.
 */
package com.telmetia.pubnubsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts sent along with IM messages and the push token.
 */
public class IMPhoneInfo {

    private static final String KEY_DEVICE_ID = "im_device_id";

    /**
     * The device's ANDROID_ID; where there is none, a random id made once and kept in the IM
     * preferences, so the same device id is reported on every start.
     */
    @SuppressLint("HardwareIds")
    public static String getIdentifier(Context context) {
        String id = null;
        // Any exception from the lookup is caught and only printed, so a failed read falls through
        // to the stored id.
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // Requires a non-null context: a null one is swallowed by the catch above and then fails
        // here.
        SharedPreferences sp = context.getSharedPreferences(IMPreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID has 36 characters; dropping the four dashes leaves 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned and the next
            // call finds it.
            sp.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    /**
     * The app's version name (versionName of the manifest), "" when it can't be read or no
     * context is set yet.
     */
    public static String getVersionNumber(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName gives null, which is mapped to "" like the other
            // failures.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
