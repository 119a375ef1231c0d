/*
 * When the options popup closes, clears the selected state of the view it was anchored to and sets
 * the player to play when ready, so playback resumes if it was paused.
 */
package app.player.overlay;

import android.view.View;
import android.widget.PopupWindow;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public class OptionsDismissListener implements PopupWindow.OnDismissListener {
    public final CustomExoPlayer player;
    public final View anchorView;

    public OptionsDismissListener(CustomExoPlayer player, View view) {
        this.player = player;
        this.anchorView = view;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
        player.player.setPlayWhenReady(true);
    }
}
