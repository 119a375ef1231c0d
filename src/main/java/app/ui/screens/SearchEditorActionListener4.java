/*
 * Closes the search input when the keyboard's search action is pressed, by clearing focus and
 * hiding the keyboard.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.widget.TextView;

import app.parser.AppUtils;

public class SearchEditorActionListener4 implements TextView.OnEditorActionListener {
    public final SearchFragment2 searchFragment;

    public SearchEditorActionListener4(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH; any other action returns false, so the
        // default handling still runs.
        if (actionId != 3) {
            return false;
        }
        this.searchFragment.searchInput.clearFocus();
        AppUtils.hideKeyboard(this.searchFragment.mainActivity, this.searchFragment.searchInput);
        return true;
    }
}
