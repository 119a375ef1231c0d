// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.dash.DashMediaSource (not served by the
// registry). Reads the MPD for the duration and the tracks of each adaptation set.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.util.List;

public final class DashMediaSource extends BaseMediaSource {

    public static final class Factory {

        public final DataSource.Factory manifestDataSourceFactory;
        public DrmSessionManager<?> drmSessionManager = DrmSessionManager.DUMMY;
        public LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        public boolean isCreateCalled;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.manifestDataSourceFactory = dataSourceFactory;
        }

        public Factory setDrmSessionManager(DrmSessionManager<?> drmSessionManager) {
            Assertions.checkState(!isCreateCalled);
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            isCreateCalled = true;
            return new DashMediaSource(manifestUri, manifestDataSourceFactory, drmSessionManager, loadErrorHandlingPolicy);
        }
    }

    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;
    public final DrmSessionManager<?> drmSessionManager;
    private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;

    private DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DrmSessionManager<?> drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        loadManifest(manifestDataSourceFactory, manifestUri, loadErrorHandlingPolicy, new DashManifestParser(), manifest -> {
            TrackGroup[] groups = new TrackGroup[manifest.adaptationSets.size()];
            for (int i = 0; i < groups.length; i++) {
                List<Format> set = manifest.adaptationSets.get(i);
                groups[i] = new TrackGroup(set.toArray(new Format[0]));
            }
            refreshSourceInfo(new Timeline(manifest.durationMs, !manifest.dynamic, manifest.dynamic, new long[0]),
                    new TrackGroupArray(groups));
        });
    }
}
