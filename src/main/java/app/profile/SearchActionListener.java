package app.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.parser.AppUtils;

public class SearchActionListener implements TextView.OnEditorActionListener {

    public final SearchFragment searchFragment;
    public SearchActionListener(SearchFragment fragment) {
        this.searchFragment = fragment;
    }
    /**
     * Consumes only IME_ACTION_SEARCH. This listener itself only clears focus and hides the
     * keyboard.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Search pressed: drop focus and hide the keyboard
            searchFragment.searchInput.clearFocus();
            AppUtils.hideKeyboard(searchFragment.activity, searchFragment.searchInput);
            return true; // Return true if you handled the action
        }
        return false; // Return false if you did not handle the action
    }
}
