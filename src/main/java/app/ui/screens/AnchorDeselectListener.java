/*
 * Popup dismiss callback that clears the anchor view's selected state, undoing the highlight
 * applied when a drop-down popup is shown.
 */
package app.ui.screens;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Deselects the anchor view when the popup dismisses.
 */
public class AnchorDeselectListener implements PopupWindow.OnDismissListener {
    public final View anchor;
    public AnchorDeselectListener(final SearchFragment2 owner, final View anchor) {
        this.anchor = anchor;
    }

    @Override public void onDismiss() { anchor.setSelected(false); }
}
