/*
 * Handles the keyboard's search action on the suggestions screen: it drops focus from the search
 * view and hides the keyboard. On phones in mode 6 or 8 it also collapses the field back to that
 * mode's search icon. The return value tells the platform whether the action was consumed.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.parser.AppUtils;

public class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final SuggestionsFragment owner;
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean partiallyHandled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.searchView.clearFocus();
            AppUtils.hideKeyboard(owner.activity, owner.searchView);
            // Tablets keep the search field visible, as do phones in any mode other than 6 or 8.
            if (!AppUtils.isTablet(owner.activity)) {
                if (owner.activity.requestedFragment == 6) {
                    owner.searchVideoIcon.setVisibility(View.VISIBLE);
                    owner.searchView.setVisibility(View.GONE);
                } else if (owner.activity.requestedFragment == 8) {
                    owner.searchMusicIcon.setVisibility(View.VISIBLE);
                    owner.searchView.setVisibility(View.GONE);
                }
            }
            partiallyHandled = true;
        }
        // Returns true only for IME_ACTION_SEARCH. Other actions get false and fall through to the
        // view's default handling.
        return partiallyHandled;
    }
    public SearchEditorActionListener2(SuggestionsFragment f) { owner = f; }
}
