// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.ads.AdsMediaSource (not served by the
// registry). Content with ads: it reports the content's timeline with the pre-roll ads the AdsLoader
// found, once both are known.
package com.google.android.exoplayer2.source.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public final class AdsMediaSource extends BaseMediaSource implements MediaSource.MediaSourceCaller, AdsLoader.EventListener {

    private final MediaSource contentMediaSource;
    public final DataSource.Factory dataSourceFactory;
    private final AdsLoader adsLoader;
    private final AdsLoader.AdViewProvider adViewProvider;
    private Timeline contentTimeline;
    private AdPlaybackState adPlaybackState;
    private Handler mainHandler;

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory, AdsLoader adsLoader,
            AdsLoader.AdViewProvider adViewProvider) {
        this.contentMediaSource = contentMediaSource;
        this.dataSourceFactory = dataSourceFactory;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        mainHandler = new Handler(Looper.getMainLooper());
        contentMediaSource.prepareSource(this, mediaTransferListener);
        mainHandler.post(() -> adsLoader.start(this, adViewProvider));
    }

    @Override
    public void onAdPlaybackState(AdPlaybackState state) {
        if (adPlaybackState == null) {
            adPlaybackState = state;
            maybePublish();
        }
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        contentTimeline = timeline;
        maybePublish();
    }

    @Override
    public void onSourceError(MediaSource source, IOException error) {
        refreshSourceError(error);
    }

    private void maybePublish() {
        if (contentTimeline != null && adPlaybackState != null) {
            refreshSourceInfo(contentTimeline.withAds(adPlaybackState.getUnplayedAdDurationsMs()),
                    contentMediaSource.getTrackGroups());
        }
    }

    @Override
    protected void releaseSourceInternal() {
        contentMediaSource.releaseSource(this);
        adsLoader.stop();
        contentTimeline = null;
        adPlaybackState = null;
    }
}
