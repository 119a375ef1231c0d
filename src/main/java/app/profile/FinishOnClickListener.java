/*
 * Finishes the host activity on click, but only while the video fragment's fullscreen flag is set;
 * otherwise clicks do nothing.
 */
package app.profile;

import android.view.View;

public class FinishOnClickListener implements View.OnClickListener {
    public final VideoPlayerFragment owner;

    public FinishOnClickListener(VideoPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.fullscreen) {
            owner.activity.finish();
        }
    }
}
