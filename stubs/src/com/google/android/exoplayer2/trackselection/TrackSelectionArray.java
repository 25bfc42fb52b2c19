// Stand-in for ExoPlayer 2's TrackSelectionArray: only the parameter type of Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
