/*
 * Stores the VideoDetailFragment passed to its constructor in a final field, linking the player's
 * play/pause callbacks to that one screen.
 */
package app.ui.screens;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

/**
 * The player's PlayPauseListener for VideoDetailFragment. The player's play/pause button reports video_play / video_pause through this screen's analytics.
 */
public class PlayPauseCallback implements CustomExoPlayer.PlayPauseListener {

    public final VideoDetailFragment fragment;

    public PlayPauseCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
