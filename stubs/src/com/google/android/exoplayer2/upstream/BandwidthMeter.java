// Stand-in for ExoPlayer 2's BandwidthMeter: the bandwidth meter type handed to track selection and data sources.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
