/*
 * Item click callback for a card pager that opens the clicked ContentItem through
 * AppHelper.openContent, passing along the owner activity's current requestedFragment value.
 */
package app.ui.screens;

import app.model.ContentItem;
import app.home.cards.CardPagerAdapter;
import app.ui.common.AppHelper;

/** Opens the clicked card's content. */
public class ShareCallback implements CardPagerAdapter.ItemClickListener {
    public final ListFragment owner;

    public ShareCallback(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, ContentItem data) {
        AppHelper.openContent(owner.activity, data, owner.activity.requestedFragment);
    }
}
