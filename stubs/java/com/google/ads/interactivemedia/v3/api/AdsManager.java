// Stand-in for the IMA SDK's AdsManager: plays a loaded request's ads one after another, each for its length.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsManager {
    private final long[] durationsMs;
    private final AdDisplayContainer container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private int current = -1;

    AdsManager(long[] durationsMs, AdDisplayContainer container) {
        this.durationsMs = durationsMs;
        this.container = container;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    /**
     * The settings are ignored in this stub, whereas the IMA SDK's AdsManager applies them,
     * preloading among others, when it is initialised.
     */
    public void init(AdsRenderingSettings settings) {
        handler.post(() -> fire(AdEvent.AdEventType.LOADED));
    }

    /** Pauses the content and plays the first ad; the rest follow on a timer. */
    public void start() {
        if (current >= 0) {
            return;
        }
        if (container.adContainer != null) {
            container.adContainer.setVisibility(View.VISIBLE);
        }
        fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        playAd(0);
    }

    private void playAd(int index) {
        current = index;
        if (index >= durationsMs.length) {
            fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
            return;
        }
        // This stub plays no ad media and only waits out each ad's length, whereas the IMA SDK's
        // AdsManager plays the ad in the display container and sends progress events such as the
        // quartiles.
        fire(AdEvent.AdEventType.STARTED);
        handler.postDelayed(() -> playAd(index + 1), durationsMs[index]);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        eventListeners.clear();
        errorListeners.clear();
    }

    private void fire(AdEvent.AdEventType type) {
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(new AdEvent(type));
        }
    }
}
