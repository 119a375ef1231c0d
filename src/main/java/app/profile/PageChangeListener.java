/*
 * Keeps the detail page's selectedIndex and title in step with the banner pager.
 * CurrentItemClickListener later reads selectedIndex to open the shown item.
 */
package app.profile;

import androidx.viewpager.widget.ViewPager;

import app.model.ContentItem;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MovieDetailFragment page;

    public PageChangeListener(MovieDetailFragment page){
        this.page = page;
    }

    // The shown item is tracked while the pager scrolls
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        MovieDetailFragment pg = page;
        // i is the position of the first page shown, so during a swipe it names the left-hand
        // page.
        pg.selectedIndex = i;
        if (pg.pagerItems != null) {
            ContentItem ci = pg.pagerItems.get(i);
            pg.bindTitle(ci);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
