/*
 * Card pager item listener that ignores both its fragment argument and every click.
 */
package app.ui.screens;

import app.model.ContentItem;
import app.home.cards.CardPagerAdapter;

public class NoOpItemClickListener implements CardPagerAdapter.ItemClickListener {
    public NoOpItemClickListener(HomeFragment outerThisArg) { }
    @Override
    public void onItemClick(int index, ContentItem item) { }
}
