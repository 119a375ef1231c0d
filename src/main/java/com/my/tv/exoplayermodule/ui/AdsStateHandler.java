package com.my.tv.exoplayermodule.ui;

import android.view.View;

public class AdsStateHandler implements GoogleAdsClass.AdsEventCallback {
    public final PlaybackTicker ticker;

    public AdsStateHandler(PlaybackTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void onAdFinished() {
        // Seeks 2000 ms past the last tick, so the second that started the ad break doesn't match
        // again.
        ticker.owner.player.a(ticker.owner.positionMs + 2000);
        ticker.owner.adsContainerView.setVisibility(View.GONE);
        ticker.owner.player.d(true);
        ticker.owner.isAdPlaying = false;
        ticker.owner.handler.post(ticker.owner.progressTask);
    }
}
