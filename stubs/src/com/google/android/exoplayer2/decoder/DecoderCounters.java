// Stand-in for ExoPlayer 2's DecoderCounters: the counters object passed to onVideoEnabled/onVideoDisabled (MediaPlayer keeps no counts).
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public DecoderCounters() {
    }
}
