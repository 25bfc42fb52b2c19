// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: the default container parsers, held by the source only.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
