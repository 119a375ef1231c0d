/*
 * Keeps HomeFragment's header and page dots in step with its ViewPager. Scrolling updates
 * selectedIndex, which MediaItemClickListener reads, and rebinds the header. Selecting a page
 * redraws the dot row.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import androidx.viewpager.widget.ViewPager;

import app.dialog.AppUtils;

public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment pagerFragment;

    public PagerPageChangeListener(HomeFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame. position is the page at the left edge, so while swiping
        // from page 2 towards page 3 the index stays 2 until page 3 is fully shown.
        pagerFragment.selectedIndex = position;
        if (pagerFragment.fetchedItems != null) {
            pagerFragment.bindHeader(pagerFragment.fetchedItems.get(position));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are redrawn on every page change, using the pager's current item as the selected
        // dot.
        if (pagerFragment.fetchedItems != null) {
            // One dot is drawn per fetched item. The dot size is a dimension resource in pixels,
            // cast to int so any fraction is dropped.
            AppUtils.addTabDots(pagerFragment.activity, pagerFragment.tabContainer, pagerFragment.fetchedItems.size(),
                    pagerFragment.viewPager.getCurrentItem(),
                    (int) pagerFragment.activity.getResources().getDimension(R.dimen.pager_recycler_tab_dot_size),
                    R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
