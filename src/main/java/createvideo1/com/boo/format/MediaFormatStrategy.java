package createvideo1.com.boo.format;

import android.media.MediaFormat;

/**
 * Chooses the output formats of a transcode from the input tracks' formats.
 */
public interface MediaFormatStrategy {

    /**
     * Output format of the video track, or null to copy the track as it is.
     */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /**
     * Output format of the audio track, or null to copy the track as it is.
     */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
