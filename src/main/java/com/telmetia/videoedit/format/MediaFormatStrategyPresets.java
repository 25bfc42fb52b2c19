package com.telmetia.videoedit.format;

import createvideo1.com.boo.format.MediaFormatStrategy;

/**
 * Output formats for the plain transcoder; they are the editors' formats
 * (createvideo1.com.boo.format.MediaFormatStrategyPresets).
 */
public class MediaFormatStrategyPresets {

    /**
     * H.264 video of width x height, audio copied.
     */
    public static MediaFormatStrategy createAndroid720pStrategy(int width, int height) {
        return createvideo1.com.boo.format.MediaFormatStrategyPresets.createAndroid720pStrategy(width, height);
    }

    private MediaFormatStrategyPresets() {
    }
}
