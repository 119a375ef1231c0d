/*
 * Holds a final reference to the VideoDetailFragment it was built with and a mutable logMilestones
 * flag; every new instance starts with the flag true, so milestone logging begins switched on.
 */
package app.ui.screens;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

/**
 * The player's PlaybackUpdateListener for VideoDetailFragment: the ticker reports the
 * complete_10 ... complete_90 progress events through the screen, once each (its sentComplete flags).
 */
public class PlaybackUpdateCallback implements CustomExoPlayer.PlaybackUpdateListener {

    public final VideoDetailFragment fragment;
    /**
     * Set until the ticker's first pass of the playback.
     */
    public boolean logMilestones = true;

    public PlaybackUpdateCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
