/*
 * Clears the anchor view's selected state when its popup is dismissed; the fragment argument is
 * accepted but not kept.
 */
package app.profile;

import android.view.View;
import android.widget.PopupWindow;

public class PopupAnchorDeselectListener implements PopupWindow.OnDismissListener {
    public final View anchorView;



    public PopupAnchorDeselectListener(EmagListFragment fragment, View anchorView) { this.anchorView = anchorView;
    }



    @Override
    public void onDismiss() {
        this.anchorView.setSelected(false);
    }
}
