/*
 * Combines the video track of one media file with the audio track of another into a new MPEG-4
 * file using MediaExtractor and MediaMuxer. Both entry points create the muxer, open one extractor
 * per source, select the first video and first audio track, add both formats, start the muxer,
 * copy all video samples then all audio samples through muxer, and stop and release.
 * extractorAndMuxerVideo runs synchronously and reports through EventListener. rxMuxerFinalVideo
 * emits the output path from an Observable. Paths, muxer and extractors live in shared fields, so
 * one instance handles one merge at a time.
 */
package com.telmetia.camera.recorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.telmetia.app.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MP4Muxer {

    private static final String TAG = "MP4Muxer";

    // 音视频复用器
    private MediaMuxer mMediaMuxer;

    // 视频分离器和音频分离器
    private MediaExtractor mVideoExtractor, mAudioExtractor;

    // 视频和音频的源路径及输出路径
    private String mVideoSourcePath, mAudioSourcePath, mOutputFile;

    // 缓存的最小容量
    private static final int MAX_SAMPLE_SIZE = 256 * 1024;


    /**
     * Callback for extractorAndMuxerVideo; the failed flag there ensures each run calls at most
     * one of these methods.
     */
    public interface EventListener {

        void onFailed();

        void onSuccess();
    }

    /**
     * Only stores the paths; nothing is opened until extractorAndMuxerVideo is called.
     */
    public MP4Muxer(String videoSourePath, String audioSourePath, String outputFile) {
        mVideoSourcePath = videoSourePath;
        mAudioSourcePath = audioSourePath;
        mOutputFile = outputFile;
    }

    /**
     * Leaves every path null; callers then supply them through muxerFinalVideo or
     * rxMuxerFinalVideo.
     */
    public MP4Muxer() {
    }

    /**
     * Sets the paths and merges synchronously on the calling thread, reporting through the
     * listener rather than a return value.
     */
    public void muxerFinalVideo(String videoSourePath, String audioSourePath, String outputFile) {
        mVideoSourcePath = videoSourePath;
        mAudioSourcePath = audioSourePath;
        mOutputFile = outputFile;
        extractorAndMuxerVideo();
    }

    /**
     * Nothing runs until subscription; the work then happens on the subscriber's scheduler,
     * emitting outputFile once and completing, or passing the caught exception to onError.
     */
    public Observable<String> rxMuxerFinalVideo(String videoSourePath, String audioSourePath, String outputFile){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> oe) throws Exception {
                // A subscriber already disposed at subscription time gets no events and no file is
                // opened.
                if (!oe.isDisposed()){
                    try {
                        // The paths go into the instance fields that createMuxer and the log lines
                        // read, so they must be set before createMuxer.
                        mVideoSourcePath = videoSourePath;
                        mAudioSourcePath = audioSourePath;
                        mOutputFile = outputFile;
                        mMediaMuxer = createMuxer();
                        LogUtil.e(TAG, "start mVideoExtractor! video path: " + mVideoSourcePath);
                        mVideoExtractor = createMediaExtractor(mVideoSourcePath);
                        int videoTrackIndex = getAndSelectVideoTrackIndex(mVideoExtractor);
                        // Here a missing track is only logged; getTrackFormat(-1) then throws and
                        // the catch turns that into onError.
                        if (-1 == videoTrackIndex) {
                            LogUtil.e(TAG, "videoTrackIndex: " + videoTrackIndex);
                        }

                        MediaFormat videoFormat = mVideoExtractor.getTrackFormat(videoTrackIndex);
                        int writeVideoTrackIndex = mMediaMuxer.addTrack(videoFormat);
                        // Each track gets its own buffer; the video one holds at least
                        // MAX_SAMPLE_SIZE (262144 bytes) and the largest sample the track declares.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(videoFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                                ? Math.max(MAX_SAMPLE_SIZE, videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)) : MAX_SAMPLE_SIZE);
                        MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();

                        LogUtil.e(TAG, "start mAudioExtractor! audio path: " + mAudioSourcePath);
                        mAudioExtractor = createMediaExtractor(mAudioSourcePath);
                        int audioTrackIndex = getAndSelectAudioTrackIndex(mAudioExtractor);
                        if (-1 == audioTrackIndex) {
                            LogUtil.e(TAG, "audioTrackIndex: " + audioTrackIndex);
                        }


                        MediaFormat audioFormat = mAudioExtractor.getTrackFormat(audioTrackIndex);
                        int writeAudioTrackIndex = mMediaMuxer.addTrack(audioFormat);
                        ByteBuffer byteBuffer2 = ByteBuffer.allocate(MAX_SAMPLE_SIZE);
                        MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
                        LogUtil.e(TAG, "start muxer!");
                        // Both tracks must be added before start, because MediaMuxer rejects
                        // addTrack once started.
                        mMediaMuxer.start();
                        muxer(mMediaMuxer, mVideoExtractor,
                                videoBufferInfo, byteBuffer, writeVideoTrackIndex);
                        muxer(mMediaMuxer, mAudioExtractor,
                                audioBufferInfo, byteBuffer2, writeAudioTrackIndex);
                        // Stopping writes the MP4 index; the finally block releases the muxer
                        // and extractors.
                        mMediaMuxer.stop();
                        oe.onNext(outputFile);
                        oe.onComplete();

                    } catch (Exception e) {
                        e.printStackTrace();
                        oe.onError(e);
                    } finally {
                        // Each field is nulled after release so later null checks skip it and the
                        // next run creates fresh objects.
                        if (null != mMediaMuxer) {
                            mMediaMuxer.release();
                            mMediaMuxer = null;
                        }
                        if (null != mVideoExtractor) {
                            mVideoExtractor.release();
                            mVideoExtractor = null;
                        }
                        if (null != mAudioExtractor) {
                            mAudioExtractor.release();
                            mAudioExtractor = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * Used only by extractorAndMuxerVideo; the Observable path reports through its emitter
     * instead.
     */
    private EventListener mEventListener;

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }


    public void extractorAndMuxerVideo() {
        // failed records whether onFailed has already been sent, so the finally block neither
        // repeats it nor follows it with onSuccess.
        boolean failed = false;
        try {
            mMediaMuxer = createMuxer();
            LogUtil.e(TAG, "start mVideoExtractor! video path: " + mVideoSourcePath);
            mVideoExtractor = createMediaExtractor(mVideoSourcePath);
            int videoTrackIndex = getAndSelectVideoTrackIndex(mVideoExtractor);  //视频轨道
            if (-1 == videoTrackIndex) {
                LogUtil.e(TAG, "videoTrackIndex: " + videoTrackIndex);
                failed = true;
                if (mEventListener != null) {
                    mEventListener.onFailed();
                }
                // This return still runs the finally block, which skips onSuccess once failed.
                return;
            }

            MediaFormat videoFormat = mVideoExtractor.getTrackFormat(videoTrackIndex);
            // addTrack returns the muxer's own index for this track, which can differ from the
            // extractor's index and is the one writeSampleData needs.
            int writeVideoTrackIndex = mMediaMuxer.addTrack(videoFormat);
            // For example a declared max input size of 500000 allocates 500000 bytes, while 100000
            // or no key at all allocates 262144.
            ByteBuffer byteBuffer = ByteBuffer.allocate(videoFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? Math.max(MAX_SAMPLE_SIZE, videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)) : MAX_SAMPLE_SIZE);
            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();

            LogUtil.e(TAG, "start mAudioExtractor! audio path: " + mAudioSourcePath);
            mAudioExtractor = createMediaExtractor(mAudioSourcePath);
            int audioTrackIndex = getAndSelectAudioTrackIndex(mAudioExtractor);
            // Unlike the video case, a missing audio track does not return early;
            // getTrackFormat(-1) then throws an exception that the catch below reports as a
            // failure.
            if (-1 == audioTrackIndex) {
                LogUtil.e(TAG, "audioTrackIndex: " + audioTrackIndex);
            }

            MediaFormat audioFormat = mAudioExtractor.getTrackFormat(audioTrackIndex);
            int writeAudioTrackIndex = mMediaMuxer.addTrack(audioFormat);
            // The audio buffer is fixed at 262144 bytes without consulting the track's declared
            // max input size.
            ByteBuffer byteBuffer2 = ByteBuffer.allocate(MAX_SAMPLE_SIZE);
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();

            LogUtil.e(TAG, "start muxer!");
            mMediaMuxer.start();
            muxer(mMediaMuxer, mVideoExtractor,
                    videoBufferInfo, byteBuffer, writeVideoTrackIndex);
            muxer(mMediaMuxer, mAudioExtractor,
                    audioBufferInfo, byteBuffer2, writeAudioTrackIndex);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            if (mEventListener != null) {
                mEventListener.onFailed();
            }
        } finally {
            // MediaMuxer.stop throws when start was never reached, such as after the early video
            // return; that lands in the catch below.
            try {
                if (null != mMediaMuxer) {
                    mMediaMuxer.stop();
                    mMediaMuxer.release();
                }
                if (null != mVideoExtractor) {
                    mVideoExtractor.release();
                }
                if (null != mAudioExtractor) {
                    mAudioExtractor.release();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Reports a cleanup failure only if no failure was reported yet, keeping onFailed
                // to one call per run.
                if (!failed && mEventListener != null) {
                    mEventListener.onFailed();
                }
                failed = true;
            }

            // Runs only when no path through the try or the cleanup called onFailed.
            if (!failed && null != mEventListener) {
                mEventListener.onSuccess();
            }

        }
    }

    /**
     * Copies every remaining sample of the extractor's selected track into muxer track
     * writeVideoTrackIndex, one per loop pass. readSampleData fills byteBuffer and returns the
     * sample size, or a negative value when samples run out, which ends the loop. Otherwise the
     * sample's timestamp and flags go into the shared BufferInfo before writing, and advance moves
     * to the next sample. Despite the parameter names, both callers also use it for the audio
     * track.
     */
    public void muxer(MediaMuxer mediaMuxer, MediaExtractor mediaExtractor, MediaCodec.BufferInfo videoBufferInfo,
                      ByteBuffer byteBuffer, int writeVideoTrackIndex) {

        boolean sawEOS = false;
        int frameCount = 0;
        // offset stays 0, so each sample overwrites the buffer from its start and the buffer need
        // only hold one sample.
        int offset = 0;
        while (!sawEOS) {
            videoBufferInfo.offset = offset;
            videoBufferInfo.size = mediaExtractor.readSampleData(byteBuffer, offset);
            if (videoBufferInfo.size < 0) {
                LogUtil.d(TAG, "saw input EOS.");
                sawEOS = true;
                // Size is reset to 0 so the BufferInfo does not keep the negative end marker.
                videoBufferInfo.size = 0;
            } else {
                videoBufferInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                videoBufferInfo.flags = mediaExtractor.getSampleFlags();
                mediaMuxer.writeSampleData(writeVideoTrackIndex, byteBuffer, videoBufferInfo);
                mediaExtractor.advance();
                frameCount++;
                LogUtil.e(TAG, "Frame (" + frameCount + ") " +
                        "PresentationTimeUs:" + videoBufferInfo.presentationTimeUs +
                        " Flags:" + videoBufferInfo.flags +
                        " TrackIndex:" + writeVideoTrackIndex +
                        " Size(KB) " + videoBufferInfo.size / 1024);
            }
        }
    }

    /**
     * 创建分离器
     *
     * @param videoPath 源文件路径
     * @return 已设置数据源的分离器
     */
    private MediaExtractor createMediaExtractor(String videoPath) throws IOException {
        // setDataSource throws IOException for a path it cannot open; both callers' catch blocks
        // report that as a failure.
        MediaExtractor mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(videoPath);
        return mediaExtractor;
    }

    /**
     * 创建合成器
     */
    private MediaMuxer createMuxer() throws IOException {
        // Opens the output file at mOutputFile for MPEG-4 writing, so mOutputFile must already be
        // set.
        return new MediaMuxer(mOutputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * 获取可用的视频轨
     *
     * @param videoExtractor 视频提取器
     * @return 视轨
     */
    private int getAndSelectVideoTrackIndex(MediaExtractor videoExtractor) {
        // Selects only the first track whose MIME type starts with video/; -1 means none was found
        // and nothing is selected.
        int videoTrackIndex = -1;
        for (int index = 0; index < videoExtractor.getTrackCount(); ++index) {
            LogUtil.e(TAG, "format for track " + index + " is "
                    + getMimeTypeFor(videoExtractor.getTrackFormat(index)));
            if (isVideoFormat(videoExtractor.getTrackFormat(index))) {
                videoExtractor.selectTrack(index);
                videoTrackIndex = index;
                break;
            }
        }
        return videoTrackIndex;
    }

    /**
     * Same scan for a MIME type starting with audio/, returning the first match directly and -1
     * otherwise.
     */
    private int getAndSelectAudioTrackIndex(MediaExtractor videoExtractor) {
        for (int index = 0; index < videoExtractor.getTrackCount(); ++index) {
            LogUtil.e(TAG, "format for track " + index + " is "
                    + getMimeTypeFor(videoExtractor.getTrackFormat(index)));
            if (isAudioFormat(videoExtractor.getTrackFormat(index))) {
                videoExtractor.selectTrack(index);
                return index;
            }
        }
        return -1;
    }

    private static boolean isVideoFormat(MediaFormat format) {
        return getMimeTypeFor(format).startsWith("video/");
    }

    private static boolean isAudioFormat(MediaFormat format) {
        return getMimeTypeFor(format).startsWith("audio/");
    }

    private static String getMimeTypeFor(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }


}
