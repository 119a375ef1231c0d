/*
 * Click handler that runs the owner search fragment's search again through its static submitSearch
 * helper.
 */
package app.profile;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final SearchFragment2 owner;

    public RefreshClickListener(SearchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SearchFragment2.submitSearch(this.owner);
    }
}
