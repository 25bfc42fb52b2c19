/*
 * Wraps a MediaMuxer so that tracks can write samples before the muxer has started. Each
 * setOutputFormat call stores one track's format. Once video and, if hasAudio is set, audio are
 * both known, the tracks are added, the muxer is started and every queued sample is replayed in
 * arrival order. Until then, writeSampleData copies sample bytes end to end into one growing
 * direct buffer and keeps each sample's size, time and flags in mSampleInfoList. After the start
 * it writes straight through.
 */
package createvideo1.com.boo.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the samples back until the formats of all tracks are known (the muxer can only start
 * then), then writes them in order.
 */
public class QueuedMuxer {

    /**
     * Initial capacity of the queue buffer, which is allocated on the first queued sample.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    public enum SampleType {VIDEO, AUDIO}

    private final MediaMuxer mMuxer;
    private final Listener mListener;
    private final boolean mHasAudio;
    private MediaFormat mVideoFormat;
    private MediaFormat mAudioFormat;
    private int mVideoTrackIndex;
    private int mAudioTrackIndex;
    private ByteBuffer mByteBuffer;
    /**
     * Metadata of the queued samples, in the order their bytes were appended to mByteBuffer.
     */
    private final List<SampleInfo> mSampleInfoList = new ArrayList<SampleInfo>();
    private boolean mStarted;

    public QueuedMuxer(MediaMuxer muxer, boolean hasAudio, Listener listener) {
        mMuxer = muxer;
        mHasAudio = hasAudio;
        mListener = listener;
    }

    public void setOutputFormat(SampleType sampleType, MediaFormat format) {
        switch (sampleType) {
            case VIDEO:
                mVideoFormat = format;
                break;
            case AUDIO:
                mAudioFormat = format;
                break;
            default:
                throw new AssertionError();
        }
        onSetOutputFormat();
    }

    private void onSetOutputFormat() {
        // Returns until every expected format is set, so for a file with sound the first format
        // call does nothing.
        if (mVideoFormat == null || (mHasAudio && mAudioFormat == null)) {
            return;
        }
        // The listener hears of it before any track is added.
        if (mListener != null) {
            mListener.onDetermineOutputFormat();
        }
        mVideoTrackIndex = mMuxer.addTrack(mVideoFormat);
        if (mHasAudio) {
            mAudioTrackIndex = mMuxer.addTrack(mAudioFormat);
        }
        mMuxer.start();
        mStarted = true;

        // When no sample was queued, an empty buffer lets the replay below run unchanged.
        if (mByteBuffer == null) {
            mByteBuffer = ByteBuffer.allocate(0);
        }
        // Flipping turns the appended bytes into a readable range that starts at 0.
        mByteBuffer.flip();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int offset = 0;
        for (SampleInfo sampleInfo : mSampleInfoList) {
            sampleInfo.writeToBufferInfo(bufferInfo, offset);
            mMuxer.writeSampleData(getTrackIndexForSampleType(sampleInfo.mSampleType), mByteBuffer, bufferInfo);
            // Offsets come from the running total of sizes: samples of 100 and 50 bytes replay at
            // offsets 0 and 100.
            offset += sampleInfo.mSize;
        }
        mSampleInfoList.clear();
        // The queue is dropped after the replay, because later samples bypass it.
        mByteBuffer = null;
    }

    public void writeSampleData(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (mStarted) {
            mMuxer.writeSampleData(getTrackIndexForSampleType(sampleType), byteBuf, bufferInfo);
            return;
        }
        // Narrowing the caller's buffer to the sample window makes put copy exactly size bytes.
        // This changes the caller's position and limit.
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        byteBuf.position(bufferInfo.offset);
        if (mByteBuffer == null) {
            mByteBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE).order(ByteOrder.nativeOrder());
        }
        // The buffer grows to double its capacity or to what is needed, whichever is larger. With
        // capacity 65536, 60000 bytes used and a 10000-byte sample, the new capacity is 131072.
        // Copied bytes keep their offsets.
        if (mByteBuffer.remaining() < bufferInfo.size) {
            ByteBuffer bigger = ByteBuffer.allocateDirect(Math.max(mByteBuffer.capacity() * 2, mByteBuffer.position() + bufferInfo.size)).order(ByteOrder.nativeOrder());
            mByteBuffer.flip();
            bigger.put(mByteBuffer);
            mByteBuffer = bigger;
        }
        mByteBuffer.put(byteBuf);
        // The offset is not stored, because the replay derives it from the running total.
        mSampleInfoList.add(new SampleInfo(sampleType, bufferInfo.size, bufferInfo));
    }

    private int getTrackIndexForSampleType(SampleType sampleType) {
        switch (sampleType) {
            case VIDEO:
                return mVideoTrackIndex;
            case AUDIO:
                return mAudioTrackIndex;
            default:
                throw new AssertionError();
        }
    }

    public interface Listener {
        void onDetermineOutputFormat();
    }

    private static class SampleInfo {
        private final SampleType mSampleType;
        private final int mSize;
        private final long mPresentationTimeUs;
        private final int mFlags;

        private SampleInfo(SampleType sampleType, int size, MediaCodec.BufferInfo bufferInfo) {
            mSampleType = sampleType;
            mSize = size;
            mPresentationTimeUs = bufferInfo.presentationTimeUs;
            mFlags = bufferInfo.flags;
        }

        private void writeToBufferInfo(MediaCodec.BufferInfo bufferInfo, int offset) {
            bufferInfo.set(offset, mSize, mPresentationTimeUs, mFlags);
        }
    }
}
