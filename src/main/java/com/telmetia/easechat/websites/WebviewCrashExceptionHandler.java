/*
 * Decides for each uncaught throwable whether to swallow it or pass it on. The constructor takes
 * the current default handler as previous, skipping past any instances of this class.
 * uncaughtException then checks the thread and scans the stack traces with isFromWebView. It
 * finishes the held activity on the UI thread for a WebView crash and hands everything else to
 * previous. Building an instance does not install it.
 */
package com.telmetia.easechat.websites;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

/**
 * Uncaught exception handler set while a web page screen is open. A crash thrown by WebView code
 * on a background thread (the renderer and its helpers) is logged and closes the page screen
 * instead of the app; every other crash goes on to the handler that was in place before.
 */
public class WebviewCrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "WebviewCrash";

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public WebviewCrashExceptionHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A screen opened twice must not chain to its own earlier handler.
        while (current instanceof WebviewCrashExceptionHandler) {
            current = ((WebviewCrashExceptionHandler) current).previous;
        }
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Crashes on the main thread always go on to previous, even when WebView frames are in the
        // trace.
        if (thread != Looper.getMainLooper().getThread() && isFromWebView(throwable)) {
            Log.e(TAG, "web view crashed on " + thread.getName(), throwable);
            if (activity != null && !activity.isFinishing()) {
                // finish is posted to the UI thread because the crash arrives on the background
                // thread that threw it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
            return;
        }
        // With no earlier handler, nothing more is done with the throwable.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private static boolean isFromWebView(Throwable throwable) {
        // Walks the whole cause chain, so a wrapped exception counts when any cause has a WebView
        // frame anywhere in its trace.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                String name = element.getClassName();
                if (name.startsWith("android.webkit.") || name.startsWith("org.chromium.")
                        || name.startsWith("com.android.webview.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
