/*
 * Holds the VideoDetailFragment given at construction in a final field, tying the player's gesture
 * callbacks to that one screen.
 */
package app.ui.screens;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

/**
 * The player's GestureListener for VideoDetailFragment. Swipes and taps on the player belong to this screen.
 */
public class GestureCallback implements CustomExoPlayer.GestureListener {

    public final VideoDetailFragment fragment;

    public GestureCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
