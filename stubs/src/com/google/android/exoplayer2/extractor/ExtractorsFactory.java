// Stand-in for ExoPlayer 2's ExtractorsFactory: the container parsers a source uses (MediaPlayer picks its own).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
