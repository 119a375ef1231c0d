// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.ads.AdsLoader (not served by the registry).
package com.google.android.exoplayer2.source.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;

public interface AdsLoader {

    interface EventListener {
        void onAdPlaybackState(AdPlaybackState adPlaybackState);
    }

    /** The view the ad UI goes in. */
    interface AdViewProvider {
        ViewGroup getAdViewGroup();

        View[] getAdOverlayViews();
    }

    void setPlayer(Player player);

    void start(EventListener eventListener, AdViewProvider adViewProvider);

    void stop();

    void release();
}
