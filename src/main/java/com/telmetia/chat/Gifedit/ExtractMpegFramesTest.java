/*
 * Samples a video file with MediaMetadataRetriever and feeds the frames to AnimatedGifEncoder.
 * testExtractMpegFrames makes the output folder, reads the duration, and picks a frame count and a
 * step. It writes every frame that can be read at those times. It then either deletes an empty
 * result and throws, or passes the path to the listener set by addChangeListener, on the thread
 * that ran the conversion.
 */
package com.telmetia.chat.Gifedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.other.AnimatedGifEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a short video into an endlessly looping GIF: frames are taken at FRAME_DELAY_MS steps
 * over the whole video (at most MAX_FRAMES of them) and encoded in order. The GIF is written to
 * the output folder as "GIF_<time>.gif" and its path handed to the listener. Blocks; callers run
 * it on a worker thread.
 */
public class ExtractMpegFramesTest {

    private static final String TAG = "ExtractMpegFramesTest";
    private static final int FRAME_DELAY_MS = 100;
    private static final int MAX_FRAMES = 60;

    public interface IExtractMpegFramesTestListener {
        void oncreategif_sucesss(String sttrpath);
    }

    private IExtractMpegFramesTestListener mListener;

    public void addChangeListener(IExtractMpegFramesTestListener listener) {
        mListener = listener;
    }

    public void testExtractMpegFrames(String inputPath, String outputDir) throws Throwable {
        File dir = new File(outputDir);
        // mkdirs also fails when another thread created the folder first, so exists is checked
        // again before giving up.
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + outputDir);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = durationText == null ? 0 : Long.parseLong(durationText);
            // One frame per 100 ms, capped at 60 and never below 1. For example, 3500 ms gives 35
            // frames 100 ms apart, 10000 ms gives 60 frames 166 ms apart, and a missing duration
            // gives 1 frame at time 0.
            int frameCount = (int) Math.max(1, Math.min(MAX_FRAMES, durationMs / FRAME_DELAY_MS));
            long stepMs = durationMs > 0 ? durationMs / frameCount : FRAME_DELAY_MS;

            String name = "GIF_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".gif";
            File gifFile = new File(dir, name);
            OutputStream out = new BufferedOutputStream(new FileOutputStream(gifFile));
            int written = 0;
            try {
                AnimatedGifEncoder encoder = new AnimatedGifEncoder();
                encoder.start(out);
                encoder.setRepeat(0);
                // Each frame is shown for the step length but at least 100 ms, so a 50 ms video
                // still gets a 100 ms frame.
                encoder.setDelay((int) Math.max(FRAME_DELAY_MS, stepMs));
                for (int i = 0; i < frameCount; i++) {
                    // getFrameAtTime takes microseconds, hence the factor 1000. Frames that cannot
                    // be read are skipped, so the GIF may hold fewer than frameCount frames.
                    Bitmap frame = retriever.getFrameAtTime(i * stepMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame == null) {
                        continue;
                    }
                    encoder.addFrame(frame);
                    frame.recycle();
                    written++;
                }
                encoder.finish();
            } finally {
                out.close();
            }
            // The stream is already closed here, so the empty file can be deleted; the listener is
            // not called on this path.
            if (written == 0) {
                gifFile.delete();
                throw new IOException("no frame could be read from " + inputPath);
            }
            Log.d(TAG, "gif of " + written + " frames: " + gifFile);
            if (mListener != null) {
                mListener.oncreategif_sucesss(gifFile.getPath());
            }
        } finally {
            retriever.release();
        }
    }
}
