// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdDisplayContainer (not served
// by the registry): the view the ad UI is drawn in, and the player that plays the ad media if the app
// brings its own.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {

    private ViewGroup adContainer;
    private VideoAdPlayer player;

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }
}
