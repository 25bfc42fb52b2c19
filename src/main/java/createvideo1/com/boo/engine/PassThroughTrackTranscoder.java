/*
 * Copies one track of a shared MediaExtractor into the QueuedMuxer sample by sample, without
 * decoding. The constructor takes the track's input format as the output format and registers it
 * with the muxer at once. Each stepPipeline call then moves at most one sample, and it writes an
 * empty end-of-stream sample once the extractor has nothing left. Setup and release do nothing,
 * because no codec is held.
 */
package createvideo1.com.boo.engine;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Copies a track's samples to the output unchanged (used for the audio).
 */
public class PassThroughTrackTranscoder implements TrackTranscoder {

    private final MediaExtractor mExtractor;
    private final int mTrackIndex;
    private final QueuedMuxer mMuxer;
    private final QueuedMuxer.SampleType mSampleType;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private int mBufferSize;
    private ByteBuffer mBuffer;
    private boolean mIsEOS;
    private MediaFormat mActualOutputFormat;
    private long mWrittenPresentationTimeUs;

    public PassThroughTrackTranscoder(MediaExtractor extractor, int trackIndex, QueuedMuxer muxer, QueuedMuxer.SampleType sampleType) {
        mExtractor = extractor;
        mTrackIndex = trackIndex;
        mMuxer = muxer;
        mSampleType = sampleType;

        mActualOutputFormat = mExtractor.getTrackFormat(mTrackIndex);
        mMuxer.setOutputFormat(mSampleType, mActualOutputFormat);
        // The read buffer is sized from the format's max input size, or 256 KiB when the format
        // gives none.
        mBufferSize = mActualOutputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? mActualOutputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        mBuffer = ByteBuffer.allocateDirect(mBufferSize).order(ByteOrder.nativeOrder());
    }

    @Override
    public void setup() {
    }

    @Override
    public MediaFormat getDeterminedFormat() {
        return mActualOutputFormat;
    }

    @SuppressLint("Assert")
    @Override
    public boolean stepPipeline() {
        if (mIsEOS) {
            return false;
        }
        int trackIndex = mExtractor.getSampleTrackIndex();
        // A negative index means the extractor is at its end. A zero-size sample flagged
        // end-of-stream goes to the muxer, and every later call returns false.
        if (trackIndex < 0) {
            mBuffer.clear();
            mBufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            mMuxer.writeSampleData(mSampleType, mBuffer, mBufferInfo);
            mIsEOS = true;
            return true;
        }
        // The extractor is shared, so a sample of another track is left for that track's
        // transcoder: this returns false without advancing.
        if (trackIndex != mTrackIndex) {
            return false;
        }

        mBuffer.clear();
        int sampleSize = mExtractor.readSampleData(mBuffer, 0);
        if (sampleSize > mBufferSize) {
            // a larger sample than announced: grow the buffer and read it again
            mBufferSize = sampleSize * 2;
            mBuffer = ByteBuffer.allocateDirect(mBufferSize).order(ByteOrder.nativeOrder());
            sampleSize = mExtractor.readSampleData(mBuffer, 0);
        }
        // Only the sync flag is carried over; the extractor's other sample flags are not passed to
        // the muxer.
        boolean isKeyFrame = (mExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_SYNC_FRAME : 0;
        mBufferInfo.set(0, sampleSize, mExtractor.getSampleTime(), flags);
        mMuxer.writeSampleData(mSampleType, mBuffer, mBufferInfo);
        // Recorded after the write, so getWrittenPresentationTimeUs reports the last sample handed
        // over.
        mWrittenPresentationTimeUs = mBufferInfo.presentationTimeUs;

        // Advancing last means the next step sees the next sample, whatever its track.
        mExtractor.advance();
        return true;
    }

    @Override
    public long getWrittenPresentationTimeUs() {
        return mWrittenPresentationTimeUs;
    }

    @Override
    public boolean isFinished() {
        return mIsEOS;
    }

    @Override
    public void release() {
    }
}
