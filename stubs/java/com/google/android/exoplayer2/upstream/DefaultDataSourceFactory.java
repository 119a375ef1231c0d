// Stand-in for ExoPlayer's DefaultDataSourceFactory: the loader the media sources read their streams with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory extends DefaultHttpDataSourceFactory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        super(userAgent, bandwidthMeter);
        this.context = context;
    }
}
