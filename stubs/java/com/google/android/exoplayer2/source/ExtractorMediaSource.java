// Stand-in for ExoPlayer's ExtractorMediaSource: a plain media file; it checks the container but reads no tracks.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

public final class ExtractorMediaSource extends BaseMediaSource {
    private final DefaultExtractorsFactory extractorsFactory;
    public String container;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        super(uri, dataSourceFactory, new DefaultLoadErrorHandlingPolicy(), DrmSessionManager.DUMMY);
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public void load() throws IOException {
        container = extractorsFactory.sniff(read(uri.toString()));
        if (container == null) {
            throw new IOException("No known container in " + uri);
        }
        // No tracks or duration are read here; ExoPlayer's source extracts the tracks and, where
        // the container gives it, the duration.
        trackGroups = TrackGroupArray.EMPTY;
        timeline = new Timeline(C.TIME_UNSET, new long[0]);
    }
}
