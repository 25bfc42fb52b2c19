/*
 * Keeps at most one pending finish of the activity on a single daemon scheduler thread. Every
 * onActivity cancels the pending task and schedules a new one; when it fires, finish runs on the
 * UI thread. Both public methods are synchronized, and after shutdown onActivity schedules
 * nothing.
 */
package com.telmetia.app.zxing.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scanner after five minutes without a scan, so the camera is not left running.
 * onActivity restarts the count; shutdown stops it for good.
 */
public class InactivityTimer {

    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final Activity mActivity;
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "QrInactivityTimer");
                    // Daemon, so a pending timer never keeps the process alive.
                    t.setDaemon(true);
                    return t;
                }
            });
    private ScheduledFuture<?> mFuture;

    public InactivityTimer(Activity activity) {
        mActivity = activity;
        onActivity();
    }

    public synchronized void onActivity() {
        cancel();
        // schedule would throw RejectedExecutionException after shutdown; this returns quietly
        // instead.
        if (mExecutor.isShutdown()) {
            return;
        }
        mFuture = mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // finish must run on the main thread, and the check skips it when the activity is
                // already closing.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isFinishing()) {
                            mActivity.finish();
                        }
                    }
                });
            }
        }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void shutdown() {
        cancel();
        // shutdownNow also drops queued tasks and stops the thread; the executor cannot be started
        // again.
        mExecutor.shutdownNow();
    }

    private void cancel() {
        if (mFuture != null) {
            // true interrupts the task if it has already started.
            mFuture.cancel(true);
            mFuture = null;
        }
    }
}
