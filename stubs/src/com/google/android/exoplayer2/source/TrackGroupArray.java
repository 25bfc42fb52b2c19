// Stand-in for ExoPlayer 2's TrackGroupArray: only the parameter type of Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
