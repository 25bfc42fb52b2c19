/*
 * Process-wide singleton whose public fields hold the MediaExtractor and MediaMuxer of a video
 * cut, set by code outside this class. releaseVideoClip is synchronized, so two threads cannot
 * free the same objects at once.
 */
package com.telmetia.camera.edit.upload;

import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.util.Log;

/**
 * Holds the extractor and muxer of the running video cut, so an error path on any thread can free
 * them through releaseVideoClip.
 */
public class VideoClip {

    private static final String TAG = "VideoClip";
    private static final VideoClip INSTANCE = new VideoClip();

    public MediaExtractor extractor;
    public MediaMuxer muxer;

    private VideoClip() {
    }

    public static VideoClip instance() {
        return INSTANCE;
    }

    /**
     * Stops and releases the muxer and releases the extractor, then clears both; safe to call
     * more than once. A muxer that was never started throws on stop, which is ignored.
     */
    public synchronized void releaseVideoClip() {
        if (muxer != null) {
            try {
                // Stopping comes before release because that is what finishes the output file.
                // Each step has its own try, so a failed stop still releases.
                muxer.stop();
            } catch (Exception e) {
                Log.w(TAG, "muxer stop: " + e.getMessage());
            }
            try {
                muxer.release();
            } catch (Exception e) {
                Log.w(TAG, "muxer release: " + e.getMessage());
            }
            // The fields are cleared, so a second call finds null and does nothing.
            muxer = null;
        }
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Exception e) {
                Log.w(TAG, "extractor release: " + e.getMessage());
            }
            extractor = null;
        }
    }
}
