/*
 * Each click passes the held fragment to VideoDetailFragment's static finishNextCountdown. The
 * listener keeps no other state.
 */
package app.ui.screens;

import android.view.View;

public class TriggerClickListener implements View.OnClickListener
{
    public final VideoDetailFragment fragment;

    public TriggerClickListener(VideoDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        VideoDetailFragment.finishNextCountdown(fragment);
    }
}
