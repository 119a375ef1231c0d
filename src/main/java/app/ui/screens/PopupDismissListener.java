/*
 * Clears the anchor view's selected state whenever the popup is dismissed, however it was closed.
 */
package app.ui.screens;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final View anchorView;

    public PopupDismissListener(ShowDetailFragment fragment, View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        this.anchorView.setSelected(false);
    }
}
