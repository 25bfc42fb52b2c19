/*
 * Runs the extraction off the main thread. One MediaMetadataRetriever reads frames at evenly
 * spaced times; each frame is shrunk, written to disk and reported to the handler, and the
 * retriever is released at the end. The stop flag is volatile so that a stopExtract call from
 * another thread is seen by the loop, which checks it between frames and before each report.
 */
package com.telmetia.camera.edit.upload.videothumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes thumbnailsCount frames at even steps between startPosition and endPosition (ms) of a video,
 * scales each to extractW wide, saves it as a jpg in outPutFileDirPath and hands it to the handler
 * as a what == 0 message holding a VideoEditInfo, in time order. stopExtract ends the run after the
 * frame in progress.
 */
public class ExtractFrameWorkThread extends Thread {
    private static final String TAG = "ExtractFrameWorkThread";
    public static final int MSG_SAVE_SUCCESS = 0;

    private final int extractW;
    private final int extractH;
    private final Handler mHandler;
    private final String videoPath;
    private final String outPutFileDirPath;
    private final long startPosition;
    private final long endPosition;
    private final int thumbnailsCount;
    private volatile boolean stop;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler mHandler, String videoPath, String outPutFileDirPath,
                                  long startPosition, long endPosition, int thumbnailsCount) {
        super(TAG);
        this.extractW = extractW;
        this.extractH = extractH;
        this.mHandler = mHandler;
        this.videoPath = videoPath;
        this.outPutFileDirPath = outPutFileDirPath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.thumbnailsCount = thumbnailsCount;
    }

    public void stopExtract() {
        stop = true;
    }

    @Override
    public void run() {
        // A count of 0 would divide by zero below, so the run ends here without creating the
        // folder.
        if (thumbnailsCount <= 0) {
            return;
        }
        File dir = new File(outPutFileDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Integer division: 10000 ms over 3 thumbnails gives 3333 ms, so frames are taken at
            // 0, 3333 and 6666 ms past the start and the end itself is never taken.
            long interval = (endPosition - startPosition) / thumbnailsCount;
            for (int i = 0; i < thumbnailsCount && !stop; i++) {
                long time = startPosition + i * interval;
                // The retriever takes microseconds, hence the factor of 1000. OPTION_CLOSEST_SYNC
                // picks the nearest sync frame, so the image can come from a slightly different
                // moment than the recorded time.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // A missing frame is skipped, so the handler can receive fewer messages than
                // thumbnailsCount.
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = scale(frame);
                String path = saveImageToSD(scaled, time);
                // scale can return the frame itself, and so can createScaledBitmap when the size
                // does not change, so the copy is recycled only when it is a separate bitmap.
                if (scaled != frame) {
                    scaled.recycle();
                }
                frame.recycle();
                // A frame whose save failed, or one finished after stopExtract, is not reported;
                // the loop condition then ends the run.
                if (path == null || stop) {
                    continue;
                }
                VideoEditInfo info = new VideoEditInfo();
                info.path = path;
                info.time = time;
                // With a single object argument, obtainMessage sets what to MSG_SAVE_SUCCESS and
                // obj to the info.
                Message msg = mHandler.obtainMessage(MSG_SAVE_SUCCESS, info);
                mHandler.sendMessage(msg);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot extract frames of " + videoPath, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Scales to extractW wide, keeping the aspect ratio; extractH caps the height.
     */
    private Bitmap scale(Bitmap frame) {
        if (extractW <= 0 || frame.getWidth() <= 0) {
            return frame;
        }
        // Example: a 1920x1080 frame scaled to extractW 100 is round(1080*100/1920) = 56 pixels
        // tall.
        int height = Math.round((float) frame.getHeight() * extractW / frame.getWidth());
        if (extractH > 0 && height > extractH) {
            height = extractH;
        }
        // The height is kept at least 1 for very wide frames, since createScaledBitmap rejects a
        // size of 0.
        return Bitmap.createScaledBitmap(frame, extractW, Math.max(1, height), true);
    }

    private String saveImageToSD(Bitmap bitmap, long time) {
        // The current time in the name keeps files from separate runs at the same video position
        // apart.
        File file = new File(outPutFileDirPath, "thumb_" + System.currentTimeMillis() + "_" + time + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot save thumbnail " + file, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
