package createvideo1.com.boo.engine;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import createvideo1.com.boo.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Runs one transcode: reads the input's first video and audio tracks, re-encodes the video with
 * the edits (or copies it when the strategy asks for no new format), copies the audio unless the
 * edits drop it, and writes an MP4 that keeps the input's rotation as its orientation hint.
 */
public class MediaTranscoderEngine {

    private static final double PROGRESS_UNKNOWN = -1.0;
    private static final long SLEEP_TO_WAIT_TRACK_TRANSCODERS = 10;
    private static final long PROGRESS_INTERVAL_STEPS = 10;

    private FileDescriptor mInputFileDescriptor;
    private TrackTranscoder mVideoTrackTranscoder;
    private TrackTranscoder mAudioTrackTranscoder;
    private MediaExtractor mExtractor;
    private MediaMuxer mMuxer;
    private volatile double mProgress;
    private ProgressCallback mProgressCallback;
    private long mDurationUs;

    public void setDataSource(FileDescriptor fileDescriptor) {
        mInputFileDescriptor = fileDescriptor;
    }

    public ProgressCallback getProgressCallback() {
        return mProgressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        mProgressCallback = progressCallback;
    }

    /**
     * Progress from 0 to 1, or a negative value while unknown.
     */
    public double getProgress() {
        return mProgress;
    }

    /**
     * Transcodes the data source into outputPath; blocks until done. Throws InterruptedException
     * when the thread is interrupted (cancel).
     */
    public void transcodeVideo(String outputPath, MediaFormatStrategy formatStrategy, VideoEditSettings settings) throws IOException, InterruptedException {
        if (outputPath == null) {
            throw new NullPointerException("Output path cannot be null.");
        }
        if (mInputFileDescriptor == null) {
            throw new IllegalStateException("Data source is not set.");
        }
        try {
            mExtractor = new MediaExtractor();
            mExtractor.setDataSource(mInputFileDescriptor);
            mMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            setupMetadata();
            setupTrackTranscoders(formatStrategy, settings == null ? VideoEditSettings.plain() : settings);
            runPipelines();
            mMuxer.stop();
        } finally {
            try {
                if (mVideoTrackTranscoder != null) {
                    mVideoTrackTranscoder.release();
                    mVideoTrackTranscoder = null;
                }
                if (mAudioTrackTranscoder != null) {
                    mAudioTrackTranscoder.release();
                    mAudioTrackTranscoder = null;
                }
                if (mExtractor != null) {
                    mExtractor.release();
                    mExtractor = null;
                }
            } catch (RuntimeException e) {
                // Too fatal to make alive the app, because it may leak native resources.
                throw new Error("Could not shutdown extractor, codecs and muxer pipeline.", e);
            }
            try {
                if (mMuxer != null) {
                    mMuxer.release();
                    mMuxer = null;
                }
            } catch (RuntimeException e) {
                // the muxer of an unfinished file may fail to release
            }
        }
    }

    private void setupMetadata() throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mInputFileDescriptor);
            String rotationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            try {
                if (rotationString != null) {
                    mMuxer.setOrientationHint(Integer.parseInt(rotationString));
                }
            } catch (NumberFormatException e) {
                // the hint stays 0
            }
            try {
                mDurationUs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            } catch (NumberFormatException e) {
                mDurationUs = -1;
            }
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    private void setupTrackTranscoders(MediaFormatStrategy formatStrategy, VideoEditSettings settings) {
        int videoTrackIndex = -1;
        int audioTrackIndex = -1;
        MediaFormat videoTrackFormat = null;
        for (int i = 0; i < mExtractor.getTrackCount(); i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null) {
                continue;
            }
            if (videoTrackIndex < 0 && mime.startsWith("video/")) {
                videoTrackIndex = i;
                videoTrackFormat = format;
            } else if (audioTrackIndex < 0 && mime.startsWith("audio/")) {
                audioTrackIndex = i;
            }
        }
        if (videoTrackIndex < 0) {
            throw new InvalidOutputFormatException("The input has no video track.");
        }
        boolean hasAudio = audioTrackIndex >= 0 && !settings.closeAudio;
        MediaFormat videoOutputFormat = formatStrategy == null ? null : formatStrategy.createVideoOutputFormat(videoTrackFormat);

        QueuedMuxer queuedMuxer = new QueuedMuxer(mMuxer, hasAudio, new QueuedMuxer.Listener() {
            @Override
            public void onDetermineOutputFormat() {
                MediaFormat format = mVideoTrackTranscoder.getDeterminedFormat();
                if (format != null && format.containsKey(MediaFormat.KEY_MIME)
                        && !format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    throw new InvalidOutputFormatException("Video output is not video: " + format);
                }
            }
        });

        if (videoOutputFormat == null) {
            mVideoTrackTranscoder = new PassThroughTrackTranscoder(mExtractor, videoTrackIndex, queuedMuxer, QueuedMuxer.SampleType.VIDEO);
            mExtractor.selectTrack(videoTrackIndex);
        } else {
            mVideoTrackTranscoder = new VideoTrackTranscoder(mExtractor, videoTrackIndex, videoOutputFormat, queuedMuxer, settings);
        }
        mVideoTrackTranscoder.setup();
        if (hasAudio) {
            mAudioTrackTranscoder = new PassThroughTrackTranscoder(mExtractor, audioTrackIndex, queuedMuxer, QueuedMuxer.SampleType.AUDIO);
            mAudioTrackTranscoder.setup();
            mExtractor.selectTrack(audioTrackIndex);
        }
    }

    private void runPipelines() throws InterruptedException {
        long loopCount = 0;
        if (mDurationUs <= 0) {
            double progress = PROGRESS_UNKNOWN;
            mProgress = progress;
            if (mProgressCallback != null) {
                mProgressCallback.onProgress(progress);
            }
        }
        while (!(mVideoTrackTranscoder.isFinished() && (mAudioTrackTranscoder == null || mAudioTrackTranscoder.isFinished()))) {
            boolean stepped = mVideoTrackTranscoder.stepPipeline()
                    | (mAudioTrackTranscoder != null && mAudioTrackTranscoder.stepPipeline());
            loopCount++;
            if (mDurationUs > 0 && loopCount % PROGRESS_INTERVAL_STEPS == 0) {
                double videoProgress = mVideoTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, (double) mVideoTrackTranscoder.getWrittenPresentationTimeUs() / mDurationUs);
                double progress = videoProgress;
                if (mAudioTrackTranscoder != null) {
                    double audioProgress = mAudioTrackTranscoder.isFinished() ? 1.0 : Math.min(1.0, (double) mAudioTrackTranscoder.getWrittenPresentationTimeUs() / mDurationUs);
                    progress = (videoProgress + audioProgress) / 2.0;
                }
                mProgress = progress;
                if (mProgressCallback != null) {
                    mProgressCallback.onProgress(progress);
                }
            }
            if (!stepped) {
                Thread.sleep(SLEEP_TO_WAIT_TRACK_TRANSCODERS);
            }
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
        }
    }

    public interface ProgressCallback {
        /**
         * progress from 0 to 1, or negative while it cannot be told.
         */
        void onProgress(double progress);
    }
}
