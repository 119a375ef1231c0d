package app.ui.screens;

import android.view.View;

/**
 * Passes every click to VideoPlayerFragment.finishNextCountdown for the fragment given at
 * construction.
 */
public class TriggerClickListener implements View.OnClickListener
{
    public final VideoPlayerFragment fragment;

    public TriggerClickListener(VideoPlayerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        VideoPlayerFragment.finishNextCountdown(fragment);
    }
}
