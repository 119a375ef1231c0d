/*
 * Clears the selected state of the anchor view when a popup is dismissed, so the anchor no longer
 * looks active once the popup closes.
 */
package app.profile;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    private final View anchor;

    public PopupDismissListener2(ContactFragment owner, View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        anchor.setSelected(false);

    }
}
