/*
 * Clears the selected state of the given anchor view when its popup is dismissed; the
 * SuggestionsFragment argument is not stored.
 */
package app.ui.screens;

import android.view.View;
import android.widget.PopupWindow;

public class ResetSelectionOnDismiss implements PopupWindow.OnDismissListener {
    public final View anchorView;

    public ResetSelectionOnDismiss(SuggestionsFragment mediaListFragment, View view) {
        this.anchorView = view;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        this.anchorView.setSelected(false);
    }
}
