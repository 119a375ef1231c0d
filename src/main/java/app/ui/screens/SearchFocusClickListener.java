/*
 * Click handler that takes focus from the search fragment's field and hides its keyboard, leaving
 * the typed text unchanged.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class SearchFocusClickListener implements View.OnClickListener {
    public final SearchFragment owner;
    @Override
    public void onClick(View v) {
        owner.searchField.clearFocus();
        AppUtils.hideKeyboard(owner.activity, owner.searchField);
    }
    public SearchFocusClickListener(SearchFragment f) { this.owner = f; }
}
