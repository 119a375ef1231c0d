/*
 * Keeps the host fragment in step with its banner pager. On every scroll callback it stores the
 * first visible page index as bannerPosition and, when bannerItems is set, passes the item at that
 * index to bindMediaItem; the other two callbacks do nothing.
 */
package app.ui.screens;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.model.ContentItem;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment host;
    public PageChangeListener(HomeFragment fragment) { this.host = fragment; }
    @Override
    public void onPageScrolled(int i, float f, int i2) {
        HomeFragment fragment = this.host;
        fragment.bannerPosition = i;
        List<ContentItem> bannerItems = fragment.bannerItems;
        if (bannerItems != null) {
            fragment.bindMediaItem(bannerItems.get(i));
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
