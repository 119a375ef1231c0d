// Stand-in for ExoPlayer's SingleSampleMediaSource: a side file with one track, e.g. a WebVTT subtitle.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public final class SingleSampleMediaSource extends BaseMediaSource {
    private final Format format;
    private final long durationUs;

    /**
     * The treatLoadErrorsAsEndOfStream flag and the tag are ignored, and the uri is never read;
     * ExoPlayer's SingleSampleMediaSource loads the sample from the uri and honours that flag.
     */
    public SingleSampleMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, Format format, long durationUs,
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy, boolean treatLoadErrorsAsEndOfStream, Object tag) {
        super(uri, dataSourceFactory, loadErrorHandlingPolicy, DrmSessionManager.DUMMY);
        this.format = format;
        this.durationUs = durationUs;
    }

    /** The track is the format it was given; its length is the one given, if any. */
    @Override
    public void load() {
        trackGroups = new TrackGroupArray(new TrackGroup(format));
        timeline = new Timeline(durationUs < 0 ? C.TIME_UNSET : durationUs / 1000, new long[0]);
    }
}
