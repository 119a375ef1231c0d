/*
 * Reacts to each edit in EmagListFragment's search box. Non-empty text switches the fragment into
 * search mode and loads page 1 of the search results. Empty text leaves search mode and reloads
 * page 1 under the fragment's current categoryFilter.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    private final EmagListFragment owner;
    private boolean updating;

    public SearchTextWatcher(EmagListFragment owner) {
        this.owner = owner;
        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The updating flag drops nested calls: if the work below changes the text again on the
        // same call stack, that change starts no second load.
        if (!updating) {
            updating = true;
            // The query is read from the field itself, not from s, so it always holds the box's
            // full current text.
            owner.searchQuery = owner.searchText.getText().toString();

            if (owner.searchQuery.length() > 0) {
                owner.isSearching = true;
                owner.recyclerView.setVisibility(View.VISIBLE);
                EmagListFragment.searchPage(owner, 1);
            } else {
                owner.isSearching = false;
                owner.recyclerView.setVisibility(View.GONE);
                owner.loadPage(1, owner.categoryFilter);
            }

            updating = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
