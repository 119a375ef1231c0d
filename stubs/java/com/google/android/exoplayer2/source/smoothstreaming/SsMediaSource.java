// Stand-in for ExoPlayer's SsMediaSource: a SmoothStreaming stream; it reads the manifest's length, no tracks.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

public final class SsMediaSource extends BaseMediaSource {
    private final SsManifestParser parser;

    /**
     * The manifest, chunk source factory, loader factory, live delay and tag are ignored, and the
     * manifest is always fetched; ExoPlayer uses a given manifest without loading one.
     */
    public SsMediaSource(Object manifest, Uri uri, DefaultDataSourceFactory manifestDataSourceFactory,
            SsManifestParser parser, DefaultSsChunkSource.Factory chunkSourceFactory,
            DefaultCompositeSequenceableLoaderFactory loaderFactory, DrmSessionManager drmSessionManager,
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy, long livePresentationDelayMs, Object tag) {
        super(uri, manifestDataSourceFactory, loadErrorHandlingPolicy, drmSessionManager);
        this.parser = parser;
    }

    @Override
    public void load() throws IOException {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String manifestUrl = path.toLowerCase().endsWith("/manifest") ? uri.toString() : uri + "/Manifest";
        trackGroups = TrackGroupArray.EMPTY;
        timeline = new Timeline(parser.parseDurationMs(readText(manifestUrl)), new long[0]);
    }
}
