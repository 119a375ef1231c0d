/*
 * Clears the anchor view's selected state when the popup window closes. The fragment passed to the
 * constructor is not stored.
 */
package app.ui.screens;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    public final View anchor;

    public PopupDismissListener3(ListFragment fragment, View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        anchor.setSelected(false);
    }
}
