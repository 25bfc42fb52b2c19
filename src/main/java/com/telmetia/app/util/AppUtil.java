/*
 * Static helpers whose only shared state is the click timestamp. getString, getColor and getMcc
 * use BooApplication.applicationContext, so it must be set before they are called, while the other
 * helpers take a Context from the caller. launchAppDetail relies on isAvilible to decide whether
 * the given store app can take the market link.
 */
package com.telmetia.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmetia.app.BooApplication;
import com.telmetia.friendssdk.server.network.model.Mcc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App-level helpers: resources through the application context, package and version lookups,
 * the installed-app and store checks used for Boomoji, the foreground test, a double-click guard
 * and the calling-code (mcc) list from the assets.
 */
public class AppUtil {

    /** Package name of the companion Boomoji app. */
    public static final String BOOMOJI_PACKAGE_NAME = "com.telmetia.boomoji";

    /** Asset holding the calling-code list, as RegisterMccView_wop reads it. */
    private static final String MCC_ASSET = "mcc.json";

    /**
     * Shared by every caller: a click that gets through anywhere in the app starts the interval
     * for all others. It is read and written only inside the synchronized isFastDoubleClick.
     */
    private static long sLastClickTime = 0L;

    private AppUtil() {
    }

    private static Context app() {
        return BooApplication.applicationContext;
    }

    public static String getString(@StringRes int resId) {
        return app().getString(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(app(), resId);
    }

    /**
     * True when the previous call came less than intervalMs ago, so the caller drops this click.
     * A click that gets through starts a new interval.
     */
    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        long last = sLastClickTime;
        // Example with intervalMs 500: a pass at 1000 ms sets last to 1000; a call at 1300 gives
        // 300 < 500 and returns true without moving last; a call at 1600 gives 600, passes and
        // sets last to 1600. The very first call passes because last is 0.
        if (last != 0L && now - last >= 0 && now - last < intervalMs) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * Whether the package is installed on this device.
     */
    public static boolean isAvilible(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra data, since only existence matters; a missing package
            // throws NameNotFoundException.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page of appPkg, in the store app marketPkg when that is installed, else in
     * whatever handles market links, else on the web.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        if (context == null || TextUtils.isEmpty(appPkg)) {
            return;
        }
        // The market link comes first; setPackage below pins it to marketPkg only when that store
        // is installed, otherwise any handler may take it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg) && isAvilible(context, marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity takes the market link, startActivity throws and the web store page is
        // tried; if that also fails, the failure is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (Exception ignored) {
                LogUtil.e("AppUtil", "no activity for store page of " + appPkg);
            }
        }
    }

    /**
     * Boomoji needs Android 7.0 or later; below that the app shows the "Android OS" notice.
     */
    public static boolean isSupportBoomoji() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Version code of the installed Boomoji app, 0 when it is not installed.
     */
    public static int getBoomojiVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(BOOMOJI_PACKAGE_NAME, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True while a process of this app is in the foreground or visible to the user.
     */
    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Can be null when no processes are listed, which is treated as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly after the package counts. Lower importance values mean
            // more important states, so <= IMPORTANCE_VISIBLE covers both foreground and visible.
            if (packageName.equals(process.processName)
                    && process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public static String getLocalPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * versionName of this app, "" when it cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest may leave versionName unset, hence the null check.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The calling-code list from assets/mcc.json (GB2312 text, as the registration view reads it).
     * Runs on the caller's thread; callers load it on an io scheduler.
     */
    public static ArrayList<Mcc> getMcc() throws IOException {
        // A missing asset throws IOException here; once open, the stream is closed in finally in
        // every case.
        InputStream in = app().getAssets().open(MCC_ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte GB2312 character split
            // across two buffer reads still decodes correctly.
            String json = new String(out.toByteArray(), "GB2312");
            ArrayList<Mcc> list = new Gson().fromJson(json, new TypeToken<ArrayList<Mcc>>() {
            }.getType());
            // Gson gives null for empty input; an empty list is returned instead.
            return list == null ? new ArrayList<Mcc>() : list;
        } finally {
            in.close();
        }
    }
}
