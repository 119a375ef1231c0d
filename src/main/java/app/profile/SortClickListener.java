/*
 * Opens the sort dropdown for an EmagListFragment, offering a "latest" option followed by an
 * alphabetical option, anchored to the fragment's sortLayout.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.View;

import java.util.ArrayList;

public class SortClickListener implements View.OnClickListener {
    public final EmagListFragment sortFragment;

    public SortClickListener(EmagListFragment sortFragment) {
        this.sortFragment = sortFragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> options = new ArrayList<>();
        // The first label is str_latest when requestedFragment is 6 and str_latest_songs
        // otherwise; the alphabetical option always comes second.
        options.add(sortFragment.activity.getString(sortFragment.activity.requestedFragment == 6 ? R.string.str_latest : R.string.str_latest_songs));
        options.add(sortFragment.activity.getString(R.string.str_alphabatic));
        EmagListFragment.showDropDownPopup(sortFragment, sortFragment.sortLayout, options);
    }
}
