// Stand-in for ExoPlayer 2's PlaybackParameters: only the parameter type of Player.EventListener.onPlaybackParametersChanged.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
