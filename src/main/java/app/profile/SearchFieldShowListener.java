/*
 * On each click, shows the list page's search field, focuses it, hides the search icon and opens
 * the keyboard on that field.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class SearchFieldShowListener implements View.OnClickListener {
    public final EmagListFragment page;

    public SearchFieldShowListener(EmagListFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        int flags = AppUtils.NO_FLAGS;
        page.searchText.setVisibility(View.VISIBLE);
        page.searchText.requestFocus();
        page.videoSearchIcon.setVisibility(View.GONE);
        AppUtils.showKeyboard(page.activity, page.searchText);
    }
}
