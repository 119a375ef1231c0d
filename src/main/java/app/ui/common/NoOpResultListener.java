/*
 * Banner click listener whose onItemClick ignores every click.
 */
package app.ui.common;

import app.home.cards.BannerPagerAdapter;

public class NoOpResultListener implements BannerPagerAdapter.OnBannerClickListener {
    @Override
    public void onItemClick(int id, String top) {
        //do nothing
    }
}
