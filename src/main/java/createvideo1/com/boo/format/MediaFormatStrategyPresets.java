/*
 * Static factories for MediaFormatStrategy, both returning Android720pFormatStrategy; the
 * two-argument form uses its default bitrate of 8,000,000 bits per second.
 */
package createvideo1.com.boo.format;

/**
 * The output formats the app transcodes to.
 */
public class MediaFormatStrategyPresets {

    /**
     * H.264 video of width x height (the device's recording size), audio copied.
     */
    public static MediaFormatStrategy createAndroid720pStrategy(int width, int height) {
        return new Android720pFormatStrategy(width, height);
    }

    /**
     * The same at the given bitrate (bits per second).
     */
    public static MediaFormatStrategy createAndroid720pStrategy(int width, int height, int bitrate) {
        return new Android720pFormatStrategy(width, height, bitrate);
    }

    /**
     * No instances; only the static methods are used.
     */
    private MediaFormatStrategyPresets() {
    }
}
