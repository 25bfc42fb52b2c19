// Stand-in for ExoPlayer 2's MediaSource: what SimpleExoPlayer.prepare plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
