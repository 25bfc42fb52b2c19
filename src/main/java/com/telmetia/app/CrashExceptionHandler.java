/*
 * The constructor only records the earlier default handler and does not install the instance. On a
 * crash, uncaughtException builds a report, logs it at error level, writes it with saveReport, and
 * then forwards the exception or ends the process itself.
 */
package com.telmetia.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide handler for uncaught exceptions. It writes the stack trace with app and device
 * details to files/crash/crash-&lt;time&gt;.log, then hands the exception to the handler that was
 * in place before the first CrashExceptionHandler, so the process ends as it normally would.
 * Every activity installs a new instance bound to itself; the original handler is kept once.
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashExceptionHandler";
    private static final String CRASH_DIR = "crash";

    /**
     * The default handler found when the first instance was built; shared by all instances and
     * never replaced once set.
     */
    private static Thread.UncaughtExceptionHandler sSystemHandler;

    private final Context mContext;

    public CrashExceptionHandler(Context context) {
        // Keeps the application context when there is one, so the handler holds no activity.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (CrashExceptionHandler.class) {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // Only a default that is not a CrashExceptionHandler is recorded, so forwarding never
            // reaches another instance of this class and cannot loop between them; the lock keeps
            // two constructions from racing on the check and the write.
            if (sSystemHandler == null && !(current instanceof CrashExceptionHandler)) {
                sSystemHandler = current;
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any Throwable from building, logging or saving, errors included, is swallowed so the
        // exception still reaches the next step.
        try {
            String report = buildReport(thread, throwable);
            Log.e(TAG, report);
            saveReport(report);
        } catch (Throwable ignored) {
            // Writing the report must never hide the original crash.
        }
        Thread.UncaughtExceptionHandler next = sSystemHandler;
        // With no earlier handler the process ends itself; System.exit only runs if killProcess
        // returns.
        if (next != null && next != this) {
            next.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private String buildReport(Thread thread, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        // Locale.US keeps the digits fixed; the time is in the device's default time zone.
        sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("app: ").append(mContext.getPackageName()).append(' ')
                    .append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the report still names the package.
            sb.append("app: ").append(mContext.getPackageName()).append('\n');
        }
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        // A null thread is reported as "?".
        sb.append("thread: ").append(thread == null ? "?" : thread.getName()).append('\n');
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        sb.append(sw);
        return sb.toString();
    }

    private void saveReport(String report) throws Exception {
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        // If the directory cannot be created, the report is only logged.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name carries the save time in milliseconds.
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(report.getBytes("UTF-8"));
        } finally {
            // Closes even when the write fails; that exception then reaches the catch in
            // uncaughtException.
            out.close();
        }
    }
}
