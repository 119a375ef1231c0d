/*
 * Prepared-callback for the custom player; its constructor keeps nothing and onPrepared does
 * nothing.
 */
package app.ui.screens;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public class PlayerListener implements CustomExoPlayer.PreparedListener {
    public PlayerListener(ShowDetailFragment showDetailFragment) {
    }

    @Override
    public void onPrepared() {
    }
}
