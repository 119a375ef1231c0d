/*
 * When the custom player reports that playback completed, the detail fragment's trailer image and
 * play-trailer button become visible again.
 */
package app.ui.screens;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public class PlayerControlsListener implements CustomExoPlayer.CompleteListener {
    public final ShowDetailFragment host;
    public PlayerControlsListener(ShowDetailFragment fragment) { this.host = fragment; }
    @Override
    public void onComplete() {
        this.host.trailerImage.setVisibility(View.VISIBLE);
        this.host.playTrailerButton.setVisibility(View.VISIBLE);
    }
}
