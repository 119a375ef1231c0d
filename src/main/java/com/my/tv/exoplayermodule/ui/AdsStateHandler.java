/*
 * Bridges the IMA break callbacks for a mid-roll that PlaybackTicker requested to the owning
 * CustomExoPlayer: content pauses under the IMA view, then content and the ticker resume.
 */
package com.my.tv.exoplayermodule.ui;

import android.view.View;

public class AdsStateHandler implements GoogleAdsClass.AdsEventCallback {
    public final PlaybackTicker ticker;

    public AdsStateHandler(PlaybackTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void onContentResume() {
        // The 2 s jump moves the whole-second position off the ad-interval multiple, so the ticker
        // posted below does not start the same break again on its first tick.
        ticker.owner.player.seekTo(ticker.owner.positionMs + 2000);
        ticker.owner.adsContainerView.setVisibility(View.GONE);
        ticker.owner.player.setPlayWhenReady(true);
        ticker.owner.isAdPlaying = false;
        ticker.owner.handler.post(ticker.owner.progressTask);
    }

    /**
     * The IMA break starts: its ad view covers the content, which pauses until onContentResume.
     */
    @Override
    public void onContentPause() {
        ticker.owner.adsContainerView.setVisibility(View.VISIBLE);
        ticker.owner.localAdsView.setVisibility(View.GONE);
        ticker.owner.googleAdsView.setVisibility(View.VISIBLE);
        ticker.owner.player.setPlayWhenReady(false);
    }
}
