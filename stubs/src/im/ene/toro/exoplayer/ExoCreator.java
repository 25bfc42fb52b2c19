// Stand-in for Toro's ExoCreator: makes the players and media sources of a Toro video list from one Config.
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public interface ExoCreator {
    SimpleExoPlayer createPlayer();

    MediaSource createMediaSource(Uri uri);
}
