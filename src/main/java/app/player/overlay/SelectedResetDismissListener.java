/*
 * Popup dismiss listener that only clears the selected state of the anchor view the popup was
 * opened from; the player argument is accepted but not kept.
 */
package app.player.overlay;

import android.view.View;
import android.widget.PopupWindow;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public class SelectedResetDismissListener implements PopupWindow.OnDismissListener {
    public final View anchorView;

    public SelectedResetDismissListener(CustomExoPlayer player, View view) {
        this.anchorView = view;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
