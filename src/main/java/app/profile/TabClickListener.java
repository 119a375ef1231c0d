/*
 * Switches the favourites screen back to its favourites tab. It clears purchaseSelected, moves the
 * selected state to the favourite label and reloads bookmarks through fetchBookmarks.
 */
package app.profile;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;
    public TabClickListener(FavouriteFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.purchaseSelected = false;
        fragment.favouriteText.setSelected(true);
        fragment.purchaseText.setSelected(false);
        fragment.fetchBookmarks();
    }
}
