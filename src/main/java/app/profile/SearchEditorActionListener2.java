/*
 * Submits the owner's search when the keyboard's search action fires, dropping focus and hiding
 * the keyboard first so the results are not covered.
 */
package app.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.parser.AppUtils;

public class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    public final SearchFragment2 owner;

    public SearchEditorActionListener2(SearchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.searchField.clearFocus();
            AppUtils.hideKeyboard(owner.mainActivity, owner.searchField);
            SearchFragment2.submitSearch(owner);
            return true;
        }
        // Other actions are not consumed, so the editor's default handling still runs for them.
        return false;
    }
}
