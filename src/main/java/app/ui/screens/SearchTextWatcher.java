/*
 * Text watcher for a SuggestionsFragment. On each change it copies the searchView text into
 * searchQuery. If there is text, it shows the list and runs searchContent for page 1; if the field
 * is empty, it hides the list and reloads page 1 of categoryId.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the video or music tab again on every change of its search field. Empty text goes back
 * to page 1 of the current category.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SuggestionsFragment fragment;
    /**
     * True only while onTextChanged is running, so a change made during that call is ignored
     * rather than handled again.
     */
    public boolean updating;

    public SearchTextWatcher(SuggestionsFragment fragment) {
        this.fragment = fragment;
        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The guard drops nested calls if a load changes the field while this callback still runs.
        if (!updating) {
            updating = true;
            // The query is read from the fragment's field, which is the music label on tab 8.
            fragment.searchQuery = fragment.searchView.getText().toString();
            // For example, typing "a" searches page 1, and deleting it back to an empty field
            // hides the list and calls loadVideos instead.
            if (fragment.searchQuery.length() > 0) {
                fragment.recyclerView.setVisibility(View.VISIBLE);
                SuggestionsFragment.searchContent(fragment, 1);
            } else {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.loadVideos(1, fragment.categoryId);
            }
            updating = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
