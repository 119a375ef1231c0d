// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdsManager (not served by the
// registry). Plays the loaded pre-roll ads one after another and reports their events. When the display
// container has the app's VideoAdPlayer, that player plays the ad media and reports back; otherwise
// the ads run for their VAST durations with a countdown shown in the ad container (the ad's own video
// is what cannot be decoded here).
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsManager implements VideoAdPlayer.VideoAdPlayerCallback {

    private final Context context;
    private final AdDisplayContainer container;
    private final List<Ad> ads;
    private final List<AdMediaInfo> mediaInfos = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private AdsRenderingSettings renderingSettings;
    private int currentAd = -1;
    private long remainingMs;
    private boolean paused;
    private boolean destroyed;
    private TextView adLabel;
    private final Runnable tick = this::onTick;

    AdsManager(Context context, AdDisplayContainer container, List<Ad> ads) {
        this.context = context;
        this.container = container;
        this.ads = ads;
        for (Ad ad : ads) {
            mediaInfos.add(new AdMediaInfo(ad.getMediaUrl()));
        }
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    /** Cue points in seconds: 0 for the pre-roll pod. */
    public List<Float> getAdCuePoints() {
        return Collections.singletonList(0f);
    }

    public Ad getCurrentAd() {
        return currentAd >= 0 && currentAd < ads.size() ? ads.get(currentAd) : null;
    }

    /** Readies the ads: one LOADED event per ad. */
    public void init(AdsRenderingSettings settings) {
        this.renderingSettings = settings;
        VideoAdPlayer player = container.getPlayer();
        if (player != null) {
            player.addCallback(this);
        }
        for (Ad ad : ads) {
            dispatch(AdEvent.AdEventType.LOADED, ad);
        }
    }

    public void init() {
        init(new AdsRenderingSettings());
    }

    /** Pauses the content and plays the first ad. */
    public void start() {
        if (destroyed || currentAd >= 0) {
            return;
        }
        dispatch(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, null);
        playAd(0);
    }

    public void pause() {
        VideoAdPlayer player = container.getPlayer();
        if (player != null && currentAd >= 0) {
            player.pauseAd(mediaInfos.get(currentAd));
        } else if (!paused && currentAd >= 0) {
            paused = true;
            handler.removeCallbacks(tick);
            dispatch(AdEvent.AdEventType.PAUSED, getCurrentAd());
        }
    }

    public void resume() {
        VideoAdPlayer player = container.getPlayer();
        if (player != null && currentAd >= 0) {
            player.playAd(mediaInfos.get(currentAd));
        } else if (paused && currentAd >= 0) {
            paused = false;
            handler.post(tick);
            dispatch(AdEvent.AdEventType.RESUMED, getCurrentAd());
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(tick);
        removeLabel();
        VideoAdPlayer player = container.getPlayer();
        if (player != null) {
            player.removeCallback(this);
        }
        eventListeners.clear();
        errorListeners.clear();
    }

    private void playAd(int index) {
        currentAd = index;
        Ad ad = ads.get(index);
        VideoAdPlayer player = container.getPlayer();
        if (player != null) {
            player.loadAd(mediaInfos.get(index), ad.getAdPodInfo());
            player.playAd(mediaInfos.get(index));
            return;
        }
        remainingMs = (long) (ad.getDuration() * 1000);
        paused = false;
        showLabel(ad);
        dispatch(AdEvent.AdEventType.STARTED, ad);
        handler.post(tick);
    }

    private void onTick() {
        if (destroyed || paused || currentAd < 0) {
            return;
        }
        if (adLabel != null) {
            long seconds = (remainingMs + 999) / 1000;
            adLabel.setText(String.format(Locale.US, "Ad %d of %d \u00b7 %d:%02d", currentAd + 1, ads.size(),
                    seconds / 60, seconds % 60));
        }
        if (remainingMs <= 0) {
            onAdEnded();
            return;
        }
        long step = Math.min(1000, remainingMs);
        remainingMs -= step;
        handler.postDelayed(tick, step);
    }

    private void onAdEnded() {
        dispatch(AdEvent.AdEventType.COMPLETED, getCurrentAd());
        if (currentAd + 1 < ads.size()) {
            playAd(currentAd + 1);
            return;
        }
        currentAd = ads.size();
        removeLabel();
        dispatch(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, null);
        dispatch(AdEvent.AdEventType.ALL_ADS_COMPLETED, null);
    }

    private void showLabel(final Ad ad) {
        ViewGroup adContainer = container.getAdContainer();
        if (adContainer == null) {
            return;
        }
        if (adLabel == null) {
            adLabel = new TextView(context);
            adLabel.setTextColor(Color.WHITE);
            adLabel.setBackgroundColor(0x99000000);
            adLabel.setPadding(16, 8, 16, 8);
            adContainer.addView(adLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
        adContainer.setOnClickListener(v -> {
            Ad current = getCurrentAd();
            dispatch(AdEvent.AdEventType.CLICKED, current);
            if (current != null && current.getClickThroughUrl() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(current.getClickThroughUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (RuntimeException ignored) {
                    // No browser to open the click-through.
                }
            }
        });
    }

    private void removeLabel() {
        ViewGroup adContainer = container.getAdContainer();
        if (adLabel != null && adContainer != null) {
            adContainer.removeView(adLabel);
            adContainer.setOnClickListener(null);
            adContainer.setClickable(false);
        }
        adLabel = null;
    }

    private void dispatch(AdEvent.AdEventType type, Ad ad) {
        AdEvent event = new AdEvent(type, ad, Collections.emptyMap());
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(event);
        }
    }

    // Reports of the app's VideoAdPlayer.

    @Override
    public void onPlay(AdMediaInfo adMediaInfo) {
        if (currentAd >= 0 && currentAd < ads.size() && mediaInfos.get(currentAd) == adMediaInfo) {
            dispatch(AdEvent.AdEventType.STARTED, getCurrentAd());
        }
    }

    @Override
    public void onPause(AdMediaInfo adMediaInfo) {
        dispatch(AdEvent.AdEventType.PAUSED, getCurrentAd());
    }

    @Override
    public void onResume(AdMediaInfo adMediaInfo) {
        dispatch(AdEvent.AdEventType.RESUMED, getCurrentAd());
    }

    @Override
    public void onEnded(AdMediaInfo adMediaInfo) {
        if (currentAd >= 0 && currentAd < ads.size() && mediaInfos.get(currentAd) == adMediaInfo) {
            onAdEnded();
        }
    }

    @Override
    public void onError(AdMediaInfo adMediaInfo) {
        AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorType.PLAY, 400, "Ad media failed to play"));
        for (AdErrorEvent.AdErrorListener listener : errorListeners) {
            listener.onAdError(event);
        }
        onAdEnded();
    }
}
