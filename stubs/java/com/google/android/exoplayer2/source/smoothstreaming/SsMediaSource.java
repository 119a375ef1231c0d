// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource (not served
// by the registry). Reads the manifest for the duration and the quality levels of each stream.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

public final class SsMediaSource extends BaseMediaSource {

    private final SsManifest manifest;
    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;
    private final ParsingLoadable.Parser<? extends SsManifest> manifestParser;
    public final SsChunkSource.Factory chunkSourceFactory;
    public final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    public final DrmSessionManager<?> drmSessionManager;
    private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final long livePresentationDelayMs;
    public final Object tag;

    public SsMediaSource(SsManifest manifest, Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            ParsingLoadable.Parser<? extends SsManifest> manifestParser, SsChunkSource.Factory chunkSourceFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager<?> drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, long livePresentationDelayMs, Object tag) {
        this.manifest = manifest;
        // A bare ".ism" address gets the "/Manifest" suffix the server answers on.
        this.manifestUri = manifestUri == null ? null
                : Util.toLowerInvariant(manifestUri.getLastPathSegment() == null ? "" : manifestUri.getLastPathSegment())
                        .matches(".*\\.isml?") ? Uri.withAppendedPath(manifestUri, "Manifest") : manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.manifestParser = manifestParser;
        this.chunkSourceFactory = chunkSourceFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.livePresentationDelayMs = livePresentationDelayMs;
        this.tag = tag;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        if (manifest != null) {
            publish(manifest);
            return;
        }
        loadManifest(manifestDataSourceFactory, manifestUri, loadErrorHandlingPolicy,
                (ParsingLoadable.Parser<SsManifest>) (uri, in) -> manifestParser.parse(uri, in), this::publish);
    }

    private void publish(SsManifest manifest) {
        TrackGroup[] groups = new TrackGroup[manifest.streamElements.size()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new TrackGroup(manifest.streamElements.get(i).toArray(new Format[0]));
        }
        refreshSourceInfo(new Timeline(manifest.isLive ? C.TIME_UNSET : C.usToMs(manifest.durationUs), !manifest.isLive,
                manifest.isLive, new long[0]), new TrackGroupArray(groups));
    }
}
