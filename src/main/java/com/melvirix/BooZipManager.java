/*
 * Runs a DownLoaderTask for one package and wraps its callbacks. On success the zip is unpacked
 * with DownloadGame.unzip1 on the callback's thread, and the outcome, judged by whether the zip
 * file is gone, is posted to the main thread. An error is posted at most once, while progress is
 * forwarded directly on the thread that reports it. There is one shared manager with one listener,
 * so results of several downloads all reach the current listener.
 */
package com.melvirix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.Zenbevio.data.DownloadGame;
import com.filter.DownLoaderTask;
import com.soldanex.FileManage;

import java.io.File;

/**
 * Downloads a lens package (a zip) into the effects folder and unpacks it there, reporting the
 * progress, the unpacked package or the failure to one listener on the main thread. The zip is
 * saved as "name.zip" and removed once unpacked.
 */
public class BooZipManager {

    /**
     * Created lazily, with access guarded by the synchronized getter.
     */
    private static BooZipManager mBooZipManager = null;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IBooZipManagerChangedListener mListener = null;

    private BooZipManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity. It
        // falls back to the given context when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One manager is shared; the first context's application context is kept.
     */
    public static synchronized BooZipManager getDBInstence(Context context) {
        // Only the first call's context is used; later context arguments are ignored.
        if (mBooZipManager == null) {
            mBooZipManager = new BooZipManager(context);
        }
        return mBooZipManager;
    }

    /**
     * One listener is kept; a new one replaces the last.
     */
    public void addChangeListener(IBooZipManagerChangedListener listener) {
        // Setting null stops all delivery. Posted results read the listener when they run, so they
        // reach whichever listener is set at that time.
        mListener = listener;
    }

    /**
     * Starts downloading url as package index (view is handed back in the callbacks); the
     * package is unpacked into the effects folder under name.
     */
    public void getZipPage(String url, final int index, View view, final String name) {
        DownLoaderTask task = new DownLoaderTask(url, index, mContext, view, name);
        task.addChangeListener(new DownLoaderTask.IDownLoaderTaskChangedListener() {
            // A flag kept per download. After an error, this task's later success and error
            // callbacks are ignored, and only progress still passes through.
            private boolean failed = false;

            @Override
            public void sucess(final View view, final int selitem, final int childselitem, final String filename) {
                if (failed) {
                    return;
                }
                // The zip is looked for at folder + filename + ".zip", so filename must be the
                // name the downloader saved, without the extension.
                String folder = FileManage.getInstance(mContext).getSourceBasePath();
                String zip = folder + filename + ".zip";
                new DownloadGame(mContext).unzip1(zip, folder);
                // unzip1 removes the zip only once every entry is out.
                final boolean unpacked = !new File(zip).exists();
                // The unpack check runs on this thread before posting, so the posted result
                // reflects the unpack just done.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read once into a local, so replacing it between the null
                        // check and the call cannot cause a null call.
                        IBooZipManagerChangedListener listener = mListener;
                        if (listener == null) {
                            return;
                        }
                        if (unpacked) {
                            listener.sucess(view, selitem, childselitem, filename);
                        } else {
                            listener.fail(view, selitem, childselitem, filename);
                        }
                    }
                });
            }

            @Override
            public void error(final View view, final int selitem, final int childselitem, final String filename) {
                if (failed) {
                    return;
                }
                // The flag is set before posting, so a later success or error from the same task
                // is dropped.
                failed = true;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.fail(view, selitem, childselitem, filename);
                        }
                    }
                });
            }

            @Override
            public void process(View view, int selitem, int progress, int childselitem, String filename) {
                if (mListener != null) {
                    // The task passes progress before the child index, while the listener takes
                    // the child index first, so the order is swapped here.
                    mListener.process(view, selitem, childselitem, progress);
                }
            }
        });
        // Starts the download; the callbacks above report the outcome later.
        task.execute();
    }

    public interface IBooZipManagerChangedListener {
        void fail(View view, int index, int childIndex, String name);

        void sucess(View view, int index, int childIndex, String name);

        /**
         * progress is the percentage downloaded.
         */
        void process(View view, int index, int childIndex, int progress);
    }
}
