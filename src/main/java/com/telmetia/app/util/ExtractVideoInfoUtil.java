package com.telmetia.app.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Reads a frame of a local video file. A path that is empty, missing or not a readable video
 * gives no frames (extractFrame returns null) rather than an exception. The retriever is released
 * once extractFrame returns, or by release when no frame is read.
 */
public class ExtractVideoInfoUtil {

    private static final String TAG = "ExtractVideoInfoUtil";
    private static final long RETRY_STEP_MS = 1000L;

    private MediaMetadataRetriever mRetriever;

    public ExtractVideoInfoUtil(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Log.e(TAG, "no video at " + path);
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            mRetriever = retriever;
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot read video " + path, e);
            releaseQuietly(retriever);
        }
    }

    /**
     * The frame nearest to timeMs; when the video has none there (an unreadable or blank start),
     * up to attempts further tries are made one second later each time. Null when no frame is
     * found or the file is not a video, or on a second call.
     */
    public Bitmap extractFrame(long timeMs, long attempts) {
        if (mRetriever == null) {
            return null;
        }
        long duration = getDurationMs();
        long time = Math.max(0, timeMs);
        for (long i = 0; i <= Math.max(0, attempts); i++) {
            if (duration > 0 && time > duration) {
                break;
            }
            try {
                Bitmap frame = mRetriever.getFrameAtTime(time * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    release();
                    return frame;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot read frame at " + time + " ms", e);
            }
            time += RETRY_STEP_MS;
        }
        release();
        return null;
    }

    /** Frees the video's retriever; extractFrame gives null afterwards. */
    public void release() {
        if (mRetriever != null) {
            releaseQuietly(mRetriever);
            mRetriever = null;
        }
    }

    private long getDurationMs() {
        try {
            String value = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // Nothing more to free.
        }
    }
}
