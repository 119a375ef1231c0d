// Stand-in for ExoPlayer's IMA extension ImaAdsLoader: reads the ad tag's VAST for the ads to play before the content.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.IOException;
import java.util.Set;

public final class ImaAdsLoader {
    /** Where the loader reads its ads from: the IMA SDK's VAST reader. */
    public static final class DefaultImaFactory {
        long[] loadAdDurations(String adTagUrl, int timeoutMs) throws IOException {
            return AdsLoader.fetchAdDurations(adTagUrl, timeoutMs);
        }
    }

    private final Uri adTagUri;
    private final long vastLoadTimeoutMs;
    private final AdEvent.AdEventListener adEventListener;
    private final DefaultImaFactory imaFactory;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SimpleExoPlayer nextPlayer;
    public boolean wasSetPlayerCalled;

    public ImaAdsLoader(Context context, Uri adTagUri, ImaSdkSettings imaSdkSettings, String adsResponse,
            long vastLoadTimeoutMs, int mediaLoadTimeoutMs, int mediaBitrate, int adPreloadTimeoutMs,
            boolean focusSkipButtonWhenAvailable, boolean playAdBeforeStartPosition, Set<?> adUiElements,
            AdEvent.AdEventListener adEventListener, DefaultImaFactory imaFactory) {
        // Only the tag, VAST timeout, listener and factory are kept; other arguments such as
        // adsResponse and mediaBitrate are ignored, whereas ExoPlayer's loader passes them on to
        // the IMA SDK.
        this.adTagUri = adTagUri;
        this.vastLoadTimeoutMs = vastLoadTimeoutMs;
        this.adEventListener = adEventListener;
        this.imaFactory = imaFactory;
    }

    /**
     * The lengths of the tag's ads, fetched now (off the main thread). Tells the listener LOADED, or
     * LOG when the tag gives no ad; then no ad plays.
     */
    public long[] loadAds() {
        long[] durations;
        try {
            durations = imaFactory.loadAdDurations(adTagUri.toString(), (int) vastLoadTimeoutMs);
        } catch (IOException e) {
            durations = new long[0];
        }
        AdEvent.AdEventType type = durations.length > 0 ? AdEvent.AdEventType.LOADED : AdEvent.AdEventType.LOG;
        if (adEventListener != null) {
            mainHandler.post(() -> adEventListener.onAdEvent(new AdEvent(type)));
        }
        return durations;
    }
}
