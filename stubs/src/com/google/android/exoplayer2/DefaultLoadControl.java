// Stand-in for ExoPlayer 2's DefaultLoadControl: the default buffering policy, held by the player only.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
