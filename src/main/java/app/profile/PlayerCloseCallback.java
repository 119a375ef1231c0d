/*
 * When the player reports completion, sends the owner's completion rate at most once, guarded by
 * the owner's completionReported flag, then finishes the owner's activity.
 */
package app.profile;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public class PlayerCloseCallback implements CustomExoPlayer.CompleteListener {
    private final VideoPlayerFragment owner;

    public PlayerCloseCallback(VideoPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // report completion only once
        if (!owner.completionReported) {
            owner.sendCompletionRate();
            owner.completionReported = true;
        }
        // finish the activity
        owner.activity.finish();
    }
}
