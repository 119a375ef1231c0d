/*
 * When a popup closes, clears the selected state of the view given at construction; the owner
 * fragment is not stored.
 */
package app.profile;

import android.view.View;
import android.widget.PopupWindow;

public class ListPopupDismissListener implements PopupWindow.OnDismissListener {
    private final View view;

    public ListPopupDismissListener(MovieDetailFragment owner, View view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setSelected(false);
    }
}
