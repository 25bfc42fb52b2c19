// Stand-in for ExoPlayer 2's LoadControl: the buffering policy handed to ExoPlayerFactory (MediaPlayer buffers on its own).
package com.google.android.exoplayer2;

public interface LoadControl {
}
