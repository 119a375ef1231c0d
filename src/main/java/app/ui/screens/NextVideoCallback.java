/*
 * Keeps a final reference to the VideoDetailFragment it is built with, so the player's next-video
 * callback stays tied to that screen.
 */
package app.ui.screens;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

/**
 * The player's NextVideoListener for VideoDetailFragment. A tap on the player's up-next card loads this screen's next video (ResumeStreamClickListener).
 */
public class NextVideoCallback implements CustomExoPlayer.NextVideoListener {

    public final VideoDetailFragment fragment;

    public NextVideoCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
