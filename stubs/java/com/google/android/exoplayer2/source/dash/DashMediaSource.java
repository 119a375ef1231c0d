// Stand-in for ExoPlayer's DashMediaSource: a DASH stream; it reads the manifest's length, no tracks.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashMediaSource extends BaseMediaSource {
    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;
        public DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;
        public boolean isCreateCalled;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            isCreateCalled = true;
            return new DashMediaSource(uri, dataSourceFactory, drmSessionManager);
        }
    }

    /**
     * Only hours, minutes and seconds match; ExoPlayer's parser also reads year, month and day
     * parts.
     */
    private static final Pattern DURATION = Pattern.compile(
            "mediaPresentationDuration=\"PT(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?\"");

    DashMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DrmSessionManager drmSessionManager) {
        super(uri, dataSourceFactory, new DefaultLoadErrorHandlingPolicy(), drmSessionManager);
    }

    @Override
    public void load() throws IOException {
        Matcher m = DURATION.matcher(readText(uri.toString()));
        long duration = C.TIME_UNSET;
        if (m.find()) {
            duration = (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 3_600_000)
                    + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 60_000)
                    + (m.group(3) == null ? 0 : (long) (Double.parseDouble(m.group(3)) * 1000));
        }
        // Always empty here; ExoPlayer exposes the manifest's adaptation sets as track groups.
        trackGroups = TrackGroupArray.EMPTY;
        timeline = new Timeline(duration, new long[0]);
    }
}
