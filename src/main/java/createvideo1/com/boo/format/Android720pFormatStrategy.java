/*
 * Builds the encoder format for an H.264 re-encode at a fixed size, bitrate, frame rate and
 * key-frame interval, with the size forced even. Returning null for audio leaves the audio track
 * as it is.
 */
package createvideo1.com.boo.format;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * H.264 output of a fixed size (the recording size of the device, about 720p) at a bitrate for
 * that size; the audio is copied as it is.
 */
public class Android720pFormatStrategy implements MediaFormatStrategy {

    /**
     * 8,000,000 bits per second.
     */
    public static final int DEFAULT_BITRATE = 8000 * 1000;
    private static final int FRAME_RATE = 30;
    /**
     * Seconds between key frames.
     */
    private static final int I_FRAME_INTERVAL = 3;

    private final int mWidth;
    private final int mHeight;
    private final int mBitRate;

    public Android720pFormatStrategy(int width, int height) {
        this(width, height, DEFAULT_BITRATE);
    }

    public Android720pFormatStrategy(int width, int height, int bitrate) {
        // H.264 encoders want even sizes.
        mWidth = Math.max(2, width & ~1);
        // Clearing the low bit rounds an odd size down, and max keeps at least 2: 721 becomes 720,
        // while 1 becomes 0 and then 2.
        mHeight = Math.max(2, height & ~1);
        mBitRate = bitrate;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormatExtraConstants.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        // The encoder is fed through an input surface rather than byte buffers, so it is given the
        // surface color format.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return format;
    }

    @Override
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        return null;
    }
}
