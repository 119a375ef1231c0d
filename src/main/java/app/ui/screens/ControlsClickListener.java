/*
 * Click handler that stops the fragment's player, hides it in favor of the live preview frame, and
 * cancels the pending next-video countdown.
 */
package app.ui.screens;

import android.view.View;

public class ControlsClickListener implements View.OnClickListener {
    public final VideoDetailFragment controls;

    public ControlsClickListener(VideoDetailFragment controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        controls.exoPlayer.stopPlayer();
        controls.exoPlayer.setVisibility(View.GONE);
        controls.livePreviewFrame.setVisibility(View.VISIBLE);


        controls.nextVideoFrame.setVisibility(View.GONE);
        // Removes the posted countdown runnable so it does not fire later while the next-video
        // frame is hidden.
        controls.nextHandler.removeCallbacks(controls.nextCountdownRunnable);
    }
}
