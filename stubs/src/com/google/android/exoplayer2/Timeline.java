// Stand-in for ExoPlayer 2's Timeline: only the parameter type of Player.EventListener.onTimelineChanged.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
