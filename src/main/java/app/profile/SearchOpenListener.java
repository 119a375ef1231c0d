/*
 * On click, shows and focuses the search page's input, hides the glasses icon, and raises the
 * keyboard for that input.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class SearchOpenListener implements View.OnClickListener {
    public final SearchFragment page;

    public SearchOpenListener(SearchFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.searchInput.setVisibility(View.VISIBLE);
        page.searchInput.requestFocus();
        page.searchGlassesIcon.setVisibility(View.GONE);
        AppUtils.showKeyboard(page.activity, page.searchInput);
    }
}
