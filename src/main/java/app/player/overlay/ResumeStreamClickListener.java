/*
 * On click, hides the next-video panel. If the player has a next-video listener, it reports
 * completion of the current video on that listener's VideoDetailFragment, then loads the next
 * video when the video info names one.
 */
package app.player.overlay;

import android.text.TextUtils;
import android.view.View;

import app.parser.AppUtils;
import app.ui.screens.NextVideoCallback;
import app.ui.screens.VideoDetailFragment;
import app.model.VideoModel;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer.NextVideoListener;

public class ResumeStreamClickListener implements View.OnClickListener {
    public final CustomExoPlayer player;

    public ResumeStreamClickListener(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.nextVideoLayout.setVisibility(View.GONE);
        NextVideoListener listener = player.nextVideoListener;
        if (listener != null) {
            // The listener is assumed to be a NextVideoCallback; any other NextVideoListener
            // implementation makes this cast throw ClassCastException.
            NextVideoCallback callback = (NextVideoCallback) listener;
            // isSeeking is set before sendCompletion, so the completion report runs with the flag
            // already true.
            callback.fragment.isSeeking = true;
            callback.fragment.sendCompletion();
            int mode = AppUtils.mode;
            VideoDetailFragment fragment = callback.fragment;
            VideoModel info = fragment.videoInfo;
            // The literal text "null" also means there is no next video
            if (info != null && !TextUtils.isEmpty(info.nextVideoId) && !callback.fragment.videoInfo.nextVideoId.equalsIgnoreCase("null")) {
                // Reached only with non-null videoInfo, checked first, and a non-empty
                // nextVideoId; for nextVideoId "123", videoId becomes "123" and loadVideo("123")
                // runs with hasNextVideo true.
                fragment.hasNextVideo = true;
                fragment.videoId = fragment.videoInfo.nextVideoId;
                fragment.loadVideo(fragment.videoId);
            }
        }
    }
}
