/*
 * Contract for moving one track from a MediaExtractor to the muxer in small steps, driven by
 * repeated stepPipeline calls until isFinished.
 */
package createvideo1.com.boo.engine;

import android.media.MediaFormat;

/**
 * One track's way through a transcode: read samples from the extractor, turn them into output
 * samples and hand those to the muxer, a little at a time.
 */
public interface TrackTranscoder {

    void setup();

    /**
     * The output format once it is known, else null.
     */
    MediaFormat getDeterminedFormat();

    /**
     * Moves the track on by one step; true when anything was done.
     */
    boolean stepPipeline();

    /**
     * Presentation time (microseconds) of the last sample written.
     */
    long getWrittenPresentationTimeUs();

    /**
     * True once stepPipeline has handled the end of the track.
     */
    boolean isFinished();

    void release();
}
