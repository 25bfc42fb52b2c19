// Stand-in for Toro's MediaSourceBuilder: builds the source that a Toro player plays for a URI; LOOPING repeats it.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSourceBuilder {
    MediaSource buildMediaSource(Uri uri, DataSource.Factory mediaFactory);

    /**
     * Always an extractor source here; Toro's DEFAULT chooses a DASH, HLS, SmoothStreaming or
     * extractor source by the URI's content type.
     */
    MediaSourceBuilder DEFAULT = (uri, mediaFactory) ->
            new ExtractorMediaSource.Factory(mediaFactory).createMediaSource(uri);

    MediaSourceBuilder LOOPING = (uri, mediaFactory) ->
            new LoopingMediaSource(DEFAULT.buildMediaSource(uri, mediaFactory), Integer.MAX_VALUE);
}
