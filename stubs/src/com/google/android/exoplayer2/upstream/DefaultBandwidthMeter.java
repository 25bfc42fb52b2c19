// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: a bandwidth meter that is only held (MediaPlayer measures nothing for it).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public DefaultBandwidthMeter() {
    }
}
