/*
 * Re-encodes one video track in three stages joined by surfaces. The extractor's samples feed the
 * decoder, and the decoder renders each picture onto OutputSurface's texture. That picture is
 * drawn with the edits from VideoEditSettings into the encoder's InputSurface, and the encoded
 * samples go to the QueuedMuxer. setup must run once before stepPipeline, which the caller repeats
 * until isFinished; release frees the surfaces and codecs afterwards. End of stream passes stage
 * by stage through the three EOS flags.
 */
package createvideo1.com.boo.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the video track into a SurfaceTexture, draws each frame with the edits into the
 * encoder's input surface and hands the encoded samples to the muxer.
 */
public class VideoTrackTranscoder implements TrackTranscoder {

    /**
     * Results of the drain steps: NONE means no work was done, SHOULD_RETRY_IMMEDIATELY that the
     * codec only reported a change or a config buffer and may have more to give, CONSUMED that one
     * buffer moved through.
     */
    private static final int DRAIN_STATE_NONE = 0;
    private static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    private static final int DRAIN_STATE_CONSUMED = 2;
    private static final long TIMEOUT_US = 0;

    private final MediaExtractor mExtractor;
    private final int mTrackIndex;
    private final MediaFormat mOutputFormat;
    private final QueuedMuxer mMuxer;
    private final VideoEditSettings mSettings;
    /**
     * Shared by drainDecoder and drainEncoder; each overwrites it in its own dequeueOutputBuffer
     * call and reads it before returning, so the two never see each other's values.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private MediaCodec mDecoder;
    private MediaCodec mEncoder;
    /**
     * Set from the encoder's first INFO_OUTPUT_FORMAT_CHANGED and null until then, so
     * getDeterminedFormat returns null before the encoder has produced output.
     */
    private MediaFormat mActualOutputFormat;
    private OutputSurface mDecoderOutputSurfaceWrapper;
    private InputSurface mEncoderInputSurfaceWrapper;
    private boolean mIsExtractorEOS;
    private boolean mIsDecoderEOS;
    private boolean mIsEncoderEOS;
    private boolean mDecoderStarted;
    private boolean mEncoderStarted;
    /**
     * Presentation time in microseconds of the last sample handed to the muxer; 0 before the first
     * one.
     */
    private long mWrittenPresentationTimeUs;
    /**
     * Index of each rendered frame, passed to drawImage and counted from 0.
     */
    private int mFrameIndex = 0;

    public VideoTrackTranscoder(MediaExtractor extractor, int trackIndex, MediaFormat outputFormat, QueuedMuxer muxer, VideoEditSettings settings) {
        mExtractor = extractor;
        mTrackIndex = trackIndex;
        mOutputFormat = outputFormat;
        mMuxer = muxer;
        mSettings = settings;
    }

    @Override
    public void setup() {
        // Selects the track so the extractor returns its samples; drainExtractor still skips
        // samples of any other selected track.
        mExtractor.selectTrack(mTrackIndex);
        try {
            mEncoder = MediaCodec.createEncoderByType(mOutputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mEncoder.configure(mOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The encoder takes its input from a surface rather than buffers, so createInputSurface
        // has to come after configure and before start. That surface is made current before the
        // decoder's OutputSurface is built.
        mEncoderInputSurfaceWrapper = new InputSurface(mEncoder.createInputSurface());
        mEncoderInputSurfaceWrapper.makeCurrent();
        mEncoder.start();
        mEncoderStarted = true;

        // The decoder is configured with the source track's own format, not the output format.
        MediaFormat inputFormat = mExtractor.getTrackFormat(mTrackIndex);
        if (inputFormat.containsKey(createvideo1.com.boo.format.MediaFormatExtraConstants.KEY_ROTATION_DEGREES)) {
            // The decoder would rotate by itself; the output keeps the rotation as a hint instead.
            inputFormat.setInteger(createvideo1.com.boo.format.MediaFormatExtraConstants.KEY_ROTATION_DEGREES, 0);
        }
        // Frames are drawn at the output format's width and height, not the source's.
        mDecoderOutputSurfaceWrapper = new OutputSurface(mSettings,
                mOutputFormat.getInteger(MediaFormat.KEY_WIDTH), mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT));
        try {
            mDecoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Decoded frames go to OutputSurface's surface instead of output buffers, which is why
        // drainDecoder never reads decoded bytes.
        mDecoder.configure(inputFormat, mDecoderOutputSurfaceWrapper.getSurface(), null, 0);
        mDecoder.start();
        mDecoderStarted = true;
    }

    @Override
    public MediaFormat getDeterminedFormat() {
        return mActualOutputFormat;
    }

    @Override
    public boolean stepPipeline() {
        boolean busy = false;
        int status;
        // The encoder is emptied first so it has room for the frame the decoder may render next;
        // the loop runs while a step either consumed a buffer or asked for a retry.
        while (drainEncoder(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        do {
            // A retry comes only from a format or buffers change, after which the decoder is asked
            // again; a consumed or empty result ends the loop.
            status = drainDecoder(0);
            if (status != DRAIN_STATE_NONE) {
                busy = true;
            }
            // NOTE: not repeating to keep from deadlock when encoder is full.
        } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);
        // Samples are fed until the decoder has no free input buffer, the next sample belongs to
        // another track, or end of stream has been queued.
        while (drainExtractor(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        // false tells the caller that no stage could move during this step.
        return busy;
    }

    @Override
    public long getWrittenPresentationTimeUs() {
        return mWrittenPresentationTimeUs;
    }

    @Override
    public boolean isFinished() {
        // The encoder's end of stream is the last stage to finish, so it stands for the whole
        // track.
        return mIsEncoderEOS;
    }

    @Override
    public void release() {
        // Surfaces are released before the codecs, and each field is nulled so a second release
        // does nothing.
        if (mDecoderOutputSurfaceWrapper != null) {
            mDecoderOutputSurfaceWrapper.release();
            mDecoderOutputSurfaceWrapper = null;
        }
        if (mEncoderInputSurfaceWrapper != null) {
            mEncoderInputSurfaceWrapper.release();
            mEncoderInputSurfaceWrapper = null;
        }
        if (mDecoder != null) {
            // stop is called only on a codec that setup started; release is called either way.
            if (mDecoderStarted) {
                mDecoder.stop();
            }
            mDecoder.release();
            mDecoder = null;
        }
        if (mEncoder != null) {
            if (mEncoderStarted) {
                mEncoder.stop();
            }
            mEncoder.release();
            mEncoder = null;
        }
    }

    private int drainExtractor(long timeoutUs) {
        if (mIsExtractorEOS) {
            return DRAIN_STATE_NONE;
        }
        // A negative index means the extractor has no more samples.
        int trackIndex = mExtractor.getSampleTrackIndex();
        // The next sample belongs to another track, so nothing is read and the extractor is not
        // advanced.
        if (trackIndex >= 0 && trackIndex != mTrackIndex) {
            return DRAIN_STATE_NONE;
        }
        // With a timeout of 0 this returns at once; a negative result means no input buffer is
        // free yet.
        int result = mDecoder.dequeueInputBuffer(timeoutUs);
        if (result < 0) {
            return DRAIN_STATE_NONE;
        }
        // End of input: an empty buffer flagged END_OF_STREAM is queued once, and mIsExtractorEOS
        // keeps this branch from running again.
        if (trackIndex < 0) {
            mIsExtractorEOS = true;
            mDecoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }
        ByteBuffer buffer = mDecoder.getInputBuffer(result);
        int sampleSize = mExtractor.readSampleData(buffer, 0);
        // The extractor's sync flag is carried over as the codec's sync-frame flag, and the sample
        // time in microseconds becomes the presentation time.
        boolean isKeyFrame = (mExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        mDecoder.queueInputBuffer(result, 0, sampleSize, mExtractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_SYNC_FRAME : 0);
        // The extractor advances only after the sample is queued, so a step that finds no free
        // buffer leaves the sample to be read on a later step.
        mExtractor.advance();
        return DRAIN_STATE_CONSUMED;
    }

    private int drainDecoder(long timeoutUs) {
        if (mIsDecoderEOS) {
            return DRAIN_STATE_NONE;
        }
        int result = mDecoder.dequeueOutputBuffer(mBufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Output goes to a surface, so a format or buffers change needs no handling beyond
                // asking again.
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                break;
        }
        // The encoder reads from a surface and has no input buffer to flag, so its end of input is
        // signalled here. size is zeroed so the end-of-stream buffer is not rendered.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            mEncoder.signalEndOfInputStream();
            mIsDecoderEOS = true;
            mBufferInfo.size = 0;
        }
        // Only buffers that hold a picture are rendered onto the surface; the rest are just
        // released.
        boolean doRender = (mBufferInfo.size > 0);
        // NOTE: doRender will block if buffer (of encoder) is full.
        mDecoder.releaseOutputBuffer(result, doRender);
        if (doRender) {
            // Once the frame has reached the texture, it is drawn with the edits and submitted to
            // the encoder.
            mDecoderOutputSurfaceWrapper.awaitNewImage();
            mDecoderOutputSurfaceWrapper.drawImage(mFrameIndex++);
            // Multiplies microseconds by 1000 to get nanoseconds: a frame at 33,333 µs is stamped
            // 33,333,000 ns.
            mEncoderInputSurfaceWrapper.setPresentationTime(mBufferInfo.presentationTimeUs * 1000);
            mEncoderInputSurfaceWrapper.swapBuffers();
        }
        return DRAIN_STATE_CONSUMED;
    }

    private int drainEncoder(long timeoutUs) {
        if (mIsEncoderEOS) {
            return DRAIN_STATE_NONE;
        }
        int result = mEncoder.dequeueOutputBuffer(mBufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // Only one format change is accepted, and that first one is passed to the muxer
                // for the video track.
                if (mActualOutputFormat != null) {
                    throw new RuntimeException("Video output format changed twice.");
                }
                mActualOutputFormat = mEncoder.getOutputFormat();
                mMuxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, mActualOutputFormat);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                break;
        }
        // A sample arriving before any format change means the muxer never got this track's
        // format, and it is treated as an error.
        if (mActualOutputFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            mIsEncoderEOS = true;
            // The end-of-stream buffer still goes to the muxer, with its size, offset and time
            // zeroed and its flags kept.
            mBufferInfo.set(0, 0, 0, mBufferInfo.flags);
        }
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // SPS or PPS, which should be passed by MediaFormat.
            mEncoder.releaseOutputBuffer(result, false);
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }
        mMuxer.writeSampleData(QueuedMuxer.SampleType.VIDEO, mEncoder.getOutputBuffer(result), mBufferInfo);
        // Progress is the time of the latest sample written; getWrittenPresentationTimeUs reads
        // it.
        mWrittenPresentationTimeUs = mBufferInfo.presentationTimeUs;
        mEncoder.releaseOutputBuffer(result, false);
        return DRAIN_STATE_CONSUMED;
    }
}
