/*
 * Handles the keyboard's search action in EmagListFragment's search box: it drops focus, hides the
 * keyboard and, on phones, swaps the field for an icon. Any other action returns false, leaving it
 * to the system's default handling.
 */
package app.profile;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.parser.AppUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final EmagListFragment owner;

    public SearchEditorActionListener(EmagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent event) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            owner.searchText.clearFocus(); // do this before calling hideKeyboard.
            AppUtils.hideKeyboard(owner.activity, owner.searchText);

            // Only phones collapse the field: a requestedFragment of 6 shows videoSearchIcon, 8
            // shows musicSearchIcon, and any other value leaves the field visible.
            if (!AppUtils.isTablet(owner.activity)) {
                if (owner.activity.requestedFragment == 6) {
                    owner.videoSearchIcon.setVisibility(View.VISIBLE);
                    owner.searchText.setVisibility(View.GONE);
                } else if (owner.activity.requestedFragment == 8) {
                    owner.musicSearchIcon.setVisibility(View.VISIBLE);
                    owner.searchText.setVisibility(View.GONE);
                }
            }
            // Returning true marks the search action as consumed.
            handled = true;
        }
        return handled;
    }
}
