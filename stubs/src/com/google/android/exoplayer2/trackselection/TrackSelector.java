// Stand-in for ExoPlayer 2's TrackSelector: the track selector type handed to ExoPlayerFactory.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
