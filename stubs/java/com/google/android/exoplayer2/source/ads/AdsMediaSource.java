// Stand-in for ExoPlayer's AdsMediaSource: content with the pre-roll ads its ads loader found before it.
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

public final class AdsMediaSource extends MediaSource {
    private final MediaSource content;
    private final ImaAdsLoader adsLoader;

    /**
     * dataSourceFactory and adViewProvider are ignored, so no ad media is loaded or shown;
     * ExoPlayer's AdsMediaSource plays ads through them.
     */
    public AdsMediaSource(MediaSource content, DefaultDataSourceFactory dataSourceFactory, ImaAdsLoader adsLoader,
            PlayerView adViewProvider) {
        this.content = content;
        this.adsLoader = adsLoader;
        content.addEventListener(this::notifyLoaded);
    }

    @Override
    public void load() throws IOException {
        content.load();
        long[] ads = adsLoader.loadAds();
        trackGroups = content.getTrackGroups();
        timeline = new Timeline(content.getTimeline().durationMs, ads);
    }
}
