// Stand-in for ExoPlayer 2's TrackSelection: its Factory type, handed to the track selector.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
