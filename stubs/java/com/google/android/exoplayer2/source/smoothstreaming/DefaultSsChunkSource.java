// Stand-in for ExoPlayer's DefaultSsChunkSource: where a SmoothStreaming stream's pieces are loaded from.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Only holds the factory; ExoPlayer's version builds chunk sources that load the fragments.
 */
public final class DefaultSsChunkSource {
    public static final class Factory {
        public final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
