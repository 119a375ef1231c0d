/*
 * Editor-action handler for the search field that reacts only to the search key: it drops focus,
 * hides the soft keyboard and runs the host's search, returning true to consume the action.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.widget.TextView;

import app.parser.AppUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment host;
    public SearchEditorActionListener(SearchFragment fragment) { this.host = fragment; }
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is the IME search action
        if (i != 3) {
            // Other actions return false, so the default handling still applies.
            return false;
        }
        this.host.searchField.clearFocus();
        SearchFragment fragment = this.host;
        AppUtils.hideKeyboard(fragment.activity, fragment.searchField);
        SearchFragment.performSearch(this.host);
        return true;
    }
}
