/*
 * Resumes content when a local (non-IMA) mid-roll from PlaybackTicker closes: it skips 2 s past
 * the saved position so the whole-second interval check cannot refire at once, hides the overlay,
 * restarts playback and reposts the ticker.
 */
package com.my.tv.exoplayermodule.ui;

import android.view.View;

public class CustomAdsResumeListener implements CustomAdsClass.AdCloseListener {
    public final PlaybackTicker ticker;

    public CustomAdsResumeListener(PlaybackTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void onClose() {
        ticker.owner.player.seekTo(ticker.owner.positionMs + 2000);
        ticker.owner.adsContainerView.setVisibility(View.GONE);
        ticker.owner.player.setPlayWhenReady(true);
        ticker.owner.isAdPlaying = false;
        ticker.owner.handler.post(ticker.owner.progressTask);
    }
}
