/*
 * Builds the two sort labels for the current grid and hands them to
 * SuggestionsFragment.showDropDownPopup, anchored at the fragment's sortLayout.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.view.View;

import java.util.ArrayList;

/**
 * Opens the sort drop-down of the video (6) and music (8) grids. SuggestionBinder applies the pick
 * as the new sortKey, which loadVideos compares against these same strings.
 */
public class SortOptionsClickListener implements View.OnClickListener {
    public final SuggestionsFragment fragment;

    public SortOptionsClickListener(SuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> options = new ArrayList<>();
        // The first label is the tab's "latest" text; the popup lists the options in this order.
        options.add(fragment.activity.getString(fragment.activity.requestedFragment == 6 ? R.string.str_latest : R.string.str_latest_songs));
        options.add(fragment.activity.getString(R.string.str_alphabatic));
        // The popup itself, and what a pick does, belong to SuggestionsFragment.
        SuggestionsFragment.showDropDownPopup(fragment, fragment.sortLayout, options);
    }
}
