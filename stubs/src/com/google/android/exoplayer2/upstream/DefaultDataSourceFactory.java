// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: holds the user agent, listener and base factory it is given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Unlike ExoPlayer's, this has no createDataSource; its fields are only stored.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final BandwidthMeter listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this(context, userAgent, null, null);
    }

    public DefaultDataSourceFactory(Context context, BandwidthMeter listener, DataSource.Factory baseDataSourceFactory) {
        this(context, null, listener, baseDataSourceFactory);
    }

    private DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener,
                                     DataSource.Factory baseDataSourceFactory) {
        this.context = context;
        this.userAgent = userAgent;
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }
}
