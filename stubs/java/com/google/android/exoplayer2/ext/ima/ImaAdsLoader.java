// Stand-in for ExoPlayer 2.11 extension-ima com.google.android.exoplayer2.ext.ima.ImaAdsLoader (not served by
// the registry). Requests the ad tag through the IMA SDK, turns the loaded pre-roll ads into an
// AdPlaybackState for the player, and plays them in the player as the SDK's VideoAdPlayer: it tells
// the SDK when each ad starts, pauses, resumes and ends.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImaAdsLoader implements AdsLoader, Player.EventListener, VideoAdPlayer,
        AdErrorEvent.AdErrorListener, AdEvent.AdEventListener,
        com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener {

    /** Makes the IMA SDK objects. */
    public interface ImaFactory {
        ImaSdkSettings createImaSdkSettings();

        AdsRenderingSettings createAdsRenderingSettings();

        AdDisplayContainer createAdDisplayContainer();

        AdsRequest createAdsRequest();

        com.google.ads.interactivemedia.v3.api.AdsLoader createAdsLoader(Context context, ImaSdkSettings settings,
                AdDisplayContainer container);
    }

    public static final class DefaultImaFactory implements ImaFactory {
        @Override
        public ImaSdkSettings createImaSdkSettings() {
            return ImaSdkFactory.getInstance().createImaSdkSettings();
        }

        @Override
        public AdsRenderingSettings createAdsRenderingSettings() {
            return ImaSdkFactory.getInstance().createAdsRenderingSettings();
        }

        @Override
        public AdDisplayContainer createAdDisplayContainer() {
            return ImaSdkFactory.getInstance().createAdDisplayContainer();
        }

        @Override
        public AdsRequest createAdsRequest() {
            return ImaSdkFactory.getInstance().createAdsRequest();
        }

        @Override
        public com.google.ads.interactivemedia.v3.api.AdsLoader createAdsLoader(Context context,
                ImaSdkSettings settings, AdDisplayContainer container) {
            return ImaSdkFactory.getInstance().createAdsLoader(context, settings, container);
        }
    }

    private final Context context;
    private final Uri adTagUri;
    private final String adsResponse;
    private final long adPreloadTimeoutMs;
    private final int vastLoadTimeoutMs;
    public final int mediaLoadTimeoutMs;
    public final int mediaBitrate;
    public final boolean focusSkipButtonWhenAvailable;
    public final boolean playAdBeforeStartPosition;
    public final Set<?> adUiElements;
    private final AdEvent.AdEventListener adEventListener;
    private final ImaFactory imaFactory;
    private final ImaSdkSettings imaSdkSettings;
    private final AdDisplayContainer adDisplayContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoAdPlayerCallback> adCallbacks = new CopyOnWriteArrayList<>();
    private final Runnable preloadTimeout = this::onPreloadTimeout;

    /** The player set by setPlayer, taken when the loader starts. */
    public Player nextPlayer;
    public boolean wasSetPlayerCalled;

    private Player player;
    private AdsLoader.EventListener eventListener;
    private com.google.ads.interactivemedia.v3.api.AdsLoader imaAdsLoader;
    private AdsManager adsManager;
    private AdPlaybackState adPlaybackState;
    private final List<Long> loadedAdDurationsMs = new ArrayList<>();
    private AdMediaInfo currentAdMediaInfo;
    private int currentAdIndex = C.INDEX_UNSET;
    private boolean adStartedInPlayer;
    private boolean wasPlayingAd;

    public ImaAdsLoader(Context context, Uri adTagUri, ImaSdkSettings imaSdkSettings, String adsResponse,
            long adPreloadTimeoutMs, int vastLoadTimeoutMs, int mediaLoadTimeoutMs, int mediaBitrate,
            boolean focusSkipButtonWhenAvailable, boolean playAdBeforeStartPosition, Set<?> adUiElements,
            AdEvent.AdEventListener adEventListener, ImaFactory imaFactory) {
        this.context = context;
        this.adTagUri = adTagUri;
        this.adsResponse = adsResponse;
        this.adPreloadTimeoutMs = adPreloadTimeoutMs;
        this.vastLoadTimeoutMs = vastLoadTimeoutMs;
        this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
        this.mediaBitrate = mediaBitrate;
        this.focusSkipButtonWhenAvailable = focusSkipButtonWhenAvailable;
        this.playAdBeforeStartPosition = playAdBeforeStartPosition;
        this.adUiElements = adUiElements;
        this.adEventListener = adEventListener;
        this.imaFactory = imaFactory;
        this.imaSdkSettings = imaSdkSettings != null ? imaSdkSettings : imaFactory.createImaSdkSettings();
        this.adDisplayContainer = imaFactory.createAdDisplayContainer();
        this.adDisplayContainer.setPlayer(this);
    }

    @Override
    public void setPlayer(Player player) {
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        Assertions.checkState(player == null || player.getApplicationLooper() == Looper.getMainLooper());
        nextPlayer = player;
        wasSetPlayerCalled = true;
    }

    @Override
    public void start(AdsLoader.EventListener eventListener, AdViewProvider adViewProvider) {
        Assertions.checkState(wasSetPlayerCalled);
        player = nextPlayer;
        if (player == null) {
            return;
        }
        player.addListener(this);
        this.eventListener = eventListener;
        adDisplayContainer.setAdContainer(adViewProvider.getAdViewGroup());
        if (adPlaybackState != null) {
            eventListener.onAdPlaybackState(adPlaybackState);
            return;
        }
        if (imaAdsLoader == null) {
            imaAdsLoader = imaFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer);
            imaAdsLoader.addAdErrorListener(this);
            imaAdsLoader.addAdsLoadedListener(this);
            AdsRequest request = imaFactory.createAdsRequest();
            if (adTagUri != null) {
                request.setAdTagUrl(adTagUri.toString());
            } else {
                request.setAdsResponse(adsResponse);
            }
            if (vastLoadTimeoutMs > 0) {
                request.setVastLoadTimeout(vastLoadTimeoutMs);
            }
            imaAdsLoader.requestAds(request);
        }
        if (adPreloadTimeoutMs > 0) {
            handler.postDelayed(preloadTimeout, adPreloadTimeoutMs);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(preloadTimeout);
        if (player != null) {
            player.removeListener(this);
            player = null;
        }
        eventListener = null;
        if (adsManager != null && currentAdIndex != C.INDEX_UNSET) {
            adsManager.pause();
        }
    }

    @Override
    public void release() {
        stop();
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (imaAdsLoader != null) {
            imaAdsLoader.removeAdErrorListener(this);
            imaAdsLoader.removeAdsLoadedListener(this);
        }
    }

    private void publish(AdPlaybackState state) {
        handler.removeCallbacks(preloadTimeout);
        adPlaybackState = state;
        if (eventListener != null) {
            eventListener.onAdPlaybackState(state);
        }
    }

    private void onPreloadTimeout() {
        if (adPlaybackState == null) {
            publish(AdPlaybackState.NONE);
        }
    }

    // IMA SDK callbacks.

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        adsManager = event.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        if (adEventListener != null) {
            adsManager.addAdEventListener(adEventListener);
        }
        loadedAdDurationsMs.clear();
        adsManager.init(imaFactory.createAdsRenderingSettings());
        long[] durations = new long[loadedAdDurationsMs.size()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = loadedAdDurationsMs.get(i);
        }
        if (adPlaybackState == null) {
            publish(new AdPlaybackState(durations, new boolean[durations.length]));
        }
        adsManager.start();
    }

    @Override
    public void onAdEvent(AdEvent event) {
        Ad ad = event.getAd();
        switch (event.getType()) {
            case LOADED:
                loadedAdDurationsMs.add(ad == null ? 0 : (long) (ad.getDuration() * 1000));
                break;
            case ALL_ADS_COMPLETED:
                currentAdIndex = C.INDEX_UNSET;
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        if (adsManager == null && adPlaybackState == null) {
            // No ads could be loaded: the content plays without them.
            publish(AdPlaybackState.NONE);
        }
    }

    // Player events: they drive the SDK's view of the ad playing in the player.

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (player == null || currentAdMediaInfo == null || !player.isPlayingAd()) {
            return;
        }
        if (isPlaying && !adStartedInPlayer) {
            adStartedInPlayer = true;
            wasPlayingAd = true;
            for (VideoAdPlayerCallback callback : adCallbacks) {
                callback.onPlay(currentAdMediaInfo);
            }
        } else if (adStartedInPlayer) {
            for (VideoAdPlayerCallback callback : adCallbacks) {
                if (isPlaying) {
                    callback.onResume(currentAdMediaInfo);
                } else {
                    callback.onPause(currentAdMediaInfo);
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (reason != Player.DISCONTINUITY_REASON_AD_INSERTION || !wasPlayingAd || currentAdMediaInfo == null) {
            return;
        }
        AdMediaInfo ended = currentAdMediaInfo;
        int endedIndex = currentAdIndex;
        currentAdMediaInfo = null;
        adStartedInPlayer = false;
        wasPlayingAd = false;
        if (adPlaybackState != null) {
            adPlaybackState = adPlaybackState.withPlayedAd(endedIndex);
        }
        for (VideoAdPlayerCallback callback : adCallbacks) {
            callback.onEnded(ended);
        }
    }

    // VideoAdPlayer: the ads play in the ExoPlayer.

    @Override
    public VideoProgressUpdate getAdProgress() {
        if (player == null || !player.isPlayingAd()) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
    }

    @Override
    public int getVolume() {
        return 100;
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        currentAdMediaInfo = adMediaInfo;
        currentAdIndex = adPodInfo.getAdPosition() - 1;
        adStartedInPlayer = false;
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        if (player != null && player.isPlayingAd() && player.isPlaying()) {
            onIsPlayingChanged(true);
        }
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        if (player != null && player.isPlayingAd()) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        currentAdMediaInfo = null;
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        adCallbacks.add(videoAdPlayerCallback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        adCallbacks.remove(videoAdPlayerCallback);
    }
}
