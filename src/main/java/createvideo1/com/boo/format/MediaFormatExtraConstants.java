/*
 * Holds MediaFormat key and MIME strings as constants in a class that cannot be instantiated.
 */
package createvideo1.com.boo.format;

/**
 * MediaFormat keys and values that the platform's MediaFormat does not name on every version.
 */
public class MediaFormatExtraConstants {
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_LEVEL = "level";
    /**
     * The AVC codec-specific data keys: csd-0 carries the SPS and csd-1 the PPS.
     */
    public static final String KEY_AVC_SPS = "csd-0";
    public static final String KEY_AVC_PPS = "csd-1";
    /**
     * Clockwise rotation of the video in degrees, as the container stores it.
     */
    public static final String KEY_ROTATION_DEGREES = "rotation-degrees";
    public static final String MIMETYPE_VIDEO_AVC = "video/avc";
    public static final String MIMETYPE_AUDIO_AAC = "audio/mp4a-latm";

    private MediaFormatExtraConstants() {
        // Throws, so that even a reflective call cannot create an instance.
        throw new RuntimeException();
    }
}
