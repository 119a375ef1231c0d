/*
 * On click, hides the next-video panel and sets the player's nextVideoShown flag; unlike
 * ResumeStreamClickListener, it loads no video.
 */
package app.player.overlay;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public class ShowControlsClickListener implements View.OnClickListener {
    public final CustomExoPlayer player;

    public ShowControlsClickListener(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.nextVideoShown = true;
        player.nextVideoLayout.setVisibility(View.GONE);
    }
}
