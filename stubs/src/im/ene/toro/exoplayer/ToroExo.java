// Stand-in for Toro's ToroExo: one per application, keeping one ExoCreator per Config; creators build players with ExoPlayerFactory (stand-in).
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;

public final class ToroExo {
    private static ToroExo toroExo;

    private final Context context;
    private final String appName;
    private final Map<Config, ExoCreator> creators = new HashMap<>();

    private ToroExo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appName = Util.getUserAgent(this.context, "ToroExo");
    }

    public static synchronized ToroExo with(Context context) {
        if (toroExo == null) toroExo = new ToroExo(context);
        return toroExo;
    }

    public synchronized ExoCreator getCreator(Config config) {
        ExoCreator creator = creators.get(config);
        if (creator == null) {
            creator = new DefaultExoCreator(config);
            creators.put(config, creator);
        }
        return creator;
    }

    private final class DefaultExoCreator implements ExoCreator {
        private final Config config;

        DefaultExoCreator(Config config) {
            this.config = config;
        }

        /**
         * The Config plays no part in making the player here. Toro's creator builds it from the
         * config's load control, renderers and bandwidth meter.
         */
        @Override
        public SimpleExoPlayer createPlayer() {
            DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
            return ExoPlayerFactory.newSimpleInstance(context,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(meter)));
        }

        @Override
        public MediaSource createMediaSource(Uri uri) {
            return config.mediaSourceBuilder.buildMediaSource(uri, new DefaultDataSourceFactory(context, appName));
        }
    }
}
