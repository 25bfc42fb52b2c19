// Stand-in for ExoPlayer 2's Format: the video size that the player reports to onVideoInputFormatChanged.
package com.google.android.exoplayer2;

public final class Format {
    public final int width;
    public final int height;

    Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
