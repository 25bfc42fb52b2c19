/*
 * Uses a MediaExtractor to feed the first video track into a MediaCodec decoder that renders
 * straight onto the Surface. The constructor opens the file once to read size and frame count;
 * play() opens it again and runs doExtract, which loops until end of stream, a stop request or a
 * decoder error. Before and after each shown frame it calls the FrameCallback, whose preRender may
 * sleep to pace playback. It also reports the frame index to the change listener. requestStop sets
 * a volatile flag that the loop checks on each pass. PlayTask runs play() on a new thread and
 * posts playbackStopped to the main thread however play ends.
 */
package com.telmetia.chat.stick;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Plays the video track of a file onto a Surface with MediaCodec, frame by frame, without sound.
 * The FrameCallback paces the frames (see SpeedControlCallback); looping restarts at the first
 * frame. play() blocks, so it runs on the thread of a PlayTask.
 */
public class MoviePlayer {
    private static final String TAG = "MoviePlayer";
    /**
     * Each dequeue waits at most 10 ms, so a stop request is seen within about two such waits.
     */
    private static final int TIMEOUT_USEC = 10000;

    /**
     * Told on the main thread when a PlayTask has stopped playing.
     */
    public interface PlayerFeedback {
        void playbackStopped();
    }

    /**
     * Called around each rendered frame, on the player thread.
     */
    public interface FrameCallback {
        void preRender(long presentationTimeUsec);

        void postRender();

        void loopReset();
    }

    /**
     * getVideoCount: frames in one pass, estimated from the track's frame rate and duration;
     * currentIndex: the frame just shown, counted from 0 in each pass.
     */
    public interface IMoviePlayChangedListener {
        void getVideoCount(int count);

        void currentIndex(int index);
    }

    /**
     * Reused for every output buffer; it is filled by dequeueOutputBuffer.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private final File mSourceFile;
    private final Surface mOutputSurface;
    private final FrameCallback mFrameCallback;
    /**
     * Volatile because it is set from another thread and read in the decode loop.
     */
    private volatile boolean mIsStopRequested;
    private boolean mLoop;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Stays 0 when the track lacks a frame rate or a duration.
     */
    private int mFrameCount;
    private IMoviePlayChangedListener mListener;

    /**
     * Reads the video size up front; throws when the file cannot be read or holds no video.
     */
    public MoviePlayer(File sourceFile, Surface outputSurface, FrameCallback frameCallback) throws IOException {
        mSourceFile = sourceFile;
        mOutputSurface = outputSurface;
        mFrameCallback = frameCallback;
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourceFile.toString());
            int trackIndex = selectTrack(extractor);
            if (trackIndex < 0) {
                throw new IOException("No video track found in " + sourceFile);
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            if (format.containsKey(MediaFormat.KEY_FRAME_RATE) && format.containsKey(MediaFormat.KEY_DURATION)) {
                long durationUs = format.getLong(MediaFormat.KEY_DURATION);
                int frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                // Multiplying before dividing keeps precision, and the long operands keep it from
                // overflowing. For example, 2,500,000 us at 24 fps gives 60 frames.
                mFrameCount = (int) (durationUs * frameRate / 1000000L);
            }
        } catch (RuntimeException e) {
            // Extractor failures come as RuntimeExceptions and are rethrown as IOException, so
            // callers handle one exception type.
            throw new IOException("Cannot read " + sourceFile, e);
        } finally {
            if (extractor != null) {
                // This extractor serves only for reading the size; play() opens its own.
                extractor.release();
            }
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setLoopMode(boolean loopMode) {
        mLoop = loopMode;
    }

    public void addChangeListener(IMoviePlayChangedListener listener) {
        mListener = listener;
    }

    public void requestStop() {
        mIsStopRequested = true;
    }

    /**
     * Decodes and shows the video until it ends (or forever when looping) or a stop is requested.
     */
    public void play() throws IOException {
        if (!mSourceFile.canRead()) {
            // Fails fast when the file is unreadable, before any codec is created.
            throw new FileNotFoundException("Unable to read " + mSourceFile);
        }
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(mSourceFile.toString());
            int trackIndex = selectTrack(extractor);
            if (trackIndex < 0) {
                throw new IOException("No video track found in " + mSourceFile);
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // With a Surface and no crypto, decoded frames go straight to the Surface, and output
            // buffers are only released, never read.
            decoder.configure(format, mOutputSurface, null, 0);
            decoder.start();
            if (mListener != null) {
                // The count is reported once per play, before the first frame.
                mListener.getVideoCount(mFrameCount);
            }
            doExtract(extractor, decoder);
        } finally {
            if (decoder != null) {
                // stop can throw IllegalStateException when the codec is already in an error
                // state. That is ignored so that release and the extractor's release still run.
                try {
                    decoder.stop();
                } catch (IllegalStateException ignored) {
                }
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    private static int selectTrack(MediaExtractor extractor) {
        // The first track whose MIME type starts with "video/" is chosen, or -1 when there is
        // none.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    private void doExtract(MediaExtractor extractor, MediaCodec decoder) {
        boolean inputDone = false;
        boolean outputDone = false;
        int frameIndex = 0;
        while (!outputDone) {
            // Checked once per pass, so a stop ends playback without draining the decoder.
            if (mIsStopRequested) {
                return;
            }
            if (!inputDone) {
                int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                // A negative index means no input buffer freed up within the timeout; the loop
                // still tries the output side.
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoder.getInputBuffer(inputBufIndex);
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    // A negative size marks the end of the samples. An empty buffer flagged
                    // END_OF_STREAM is queued so that the decoder flushes its last frames.
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, extractor.getSampleTime(), 0);
                        // Advances only after the sample has been queued, so no sample is skipped.
                        extractor.advance();
                    }
                }
            }
            int decoderStatus = decoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            // These statuses carry no frame; the loop just tries again.
            if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER
                    || decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                    || decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                continue;
            }
            if (decoderStatus < 0) {
                Log.e(TAG, "unexpected decoder status " + decoderStatus);
                return;
            }
            // With looping on, end of stream restarts playback after this buffer instead of ending
            // the loop.
            boolean doLoop = false;
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (mLoop) {
                    doLoop = true;
                } else {
                    outputDone = true;
                }
            }
            // Buffers of size 0, such as a bare end-of-stream buffer, are released without being
            // drawn and are not counted.
            boolean doRender = mBufferInfo.size != 0;
            if (doRender && mFrameCallback != null) {
                // Runs before the buffer is released to the Surface, so any sleep in preRender
                // delays the moment the frame appears.
                mFrameCallback.preRender(mBufferInfo.presentationTimeUs);
            }
            decoder.releaseOutputBuffer(decoderStatus, doRender);
            if (doRender) {
                if (mFrameCallback != null) {
                    mFrameCallback.postRender();
                }
                if (mListener != null) {
                    mListener.currentIndex(frameIndex);
                }
                frameIndex++;
            }
            if (doLoop) {
                // The seek comes first, then inputDone is cleared and flush drops what the decoder
                // still holds, so the next pass feeds frames from the start. loopReset tells the
                // pacer that timestamps jump back.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                inputDone = false;
                frameIndex = 0;
                decoder.flush();
                if (mFrameCallback != null) {
                    mFrameCallback.loopReset();
                }
            }
        }
    }

    /**
     * Runs a MoviePlayer on its own thread and tells the PlayerFeedback on the main thread when it
     * has stopped.
     */
    public static class PlayTask implements Runnable {
        private final MoviePlayer mPlayer;
        private final PlayerFeedback mFeedback;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        /**
         * Applied to the player only when execute runs.
         */
        private boolean mDoLoop;

        public PlayTask(MoviePlayer player, PlayerFeedback feedback) {
            mPlayer = player;
            mFeedback = feedback;
        }

        /**
         * Looping set here adds to looping set on the player itself.
         */
        public void setLoopMode(boolean loopMode) {
            mDoLoop = loopMode;
        }

        public void execute() {
            if (mDoLoop) {
                // Only ever turns looping on; false leaves the player's own setting as it is.
                mPlayer.setLoopMode(true);
            }
            new Thread(this, "Movie Player").start();
        }

        public void requestStop() {
            mPlayer.requestStop();
        }

        @Override
        public void run() {
            try {
                mPlayer.play();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "playback failed: " + e.getMessage());
            } finally {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFeedback != null) {
                            mFeedback.playbackStopped();
                        }
                    }
                });
            }
        }
    }
}
