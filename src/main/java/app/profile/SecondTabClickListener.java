/*
 * Switches the favourites screen to its purchases tab. It sets purchaseSelected, moves the
 * selected state from the favourite label to the purchase label and fetches purchased issues.
 */
package app.profile;

import android.view.View;

public class SecondTabClickListener implements View.OnClickListener {
    public final FavouriteFragment fragment;
    public SecondTabClickListener(FavouriteFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.purchaseSelected = true;
        fragment.favouriteText.setSelected(false);
        fragment.purchaseText.setSelected(true);
        FavouriteFragment.fetchPurchasedIssues(fragment);
    }
}
