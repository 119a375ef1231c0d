/*
 * Holds the VideoDetailFragment this skip-intro listener was created for; the constructor only
 * stores it for later use.
 */
package app.ui.screens;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

/**
 * The player's SkipIntroListener for VideoDetailFragment. The player's skip-intro button reports skip_intro through this screen's analytics.
 */
public class SkipIntroCallback implements CustomExoPlayer.SkipIntroListener {

    public final VideoDetailFragment fragment;

    public SkipIntroCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
