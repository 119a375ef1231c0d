/*
 * Reveals SearchFragment2's searchInput in place of the searchGlassesIcon and opens the soft
 * keyboard for it.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class ShowSearchClickListener implements View.OnClickListener {
    public final SearchFragment2 searchFragment;

    public ShowSearchClickListener(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.searchFragment.searchInput.setVisibility(View.VISIBLE);
        // Focus is requested before showKeyboard so the keyboard opens for the search input.
        this.searchFragment.searchInput.requestFocus();
        this.searchFragment.searchGlassesIcon.setVisibility(View.GONE);
        AppUtils.showKeyboard(this.searchFragment.mainActivity, this.searchFragment.searchInput);
    }
}
