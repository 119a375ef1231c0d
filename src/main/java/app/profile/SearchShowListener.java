/*
 * On click, shows and focuses the music search field and hides the music search icon, then shows
 * the keyboard, passing the page's searchText view.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class SearchShowListener implements View.OnClickListener {
    public final EmagListFragment page;

    public SearchShowListener(EmagListFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        int flags = AppUtils.NO_FLAGS;
        page.musicSearchText.setVisibility(View.VISIBLE);
        page.musicSearchText.requestFocus();
        page.musicSearchIcon.setVisibility(View.GONE);
        AppUtils.showKeyboard(page.activity, page.searchText);
    }
}
