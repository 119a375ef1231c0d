package app.ui.screens;

import ae.admedia.majid.emag.R;

import androidx.viewpager.widget.ViewPager;

import app.ui.common.AppHelper;

/**
 * Rebuilds the magazine pager's tab dots on page changes.
 */
public class TabDotsPageListener implements ViewPager.OnPageChangeListener {
    public final MagazineFragment owner;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Dots are rebuilt whenever a page is selected and galleryUrls has loaded. There is one
        // dot per URL, with the pager's current item marked.
        if (owner.galleryUrls != null) {
            AppHelper.setupTabDots(owner.activity, owner.tabDotLayout, owner.galleryUrls.size(), owner.pager.getCurrentItem(),
                    (int) owner.activity.getResources().getDimension(R.dimen.pager_custom_tab_dot_size),
                    (int) owner.activity.getResources().getDimension(R.dimen.pager_custom_tab_dot_size_selected),
                    R.drawable.tab_dot_custom, R.drawable.selected_tab_three);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This stores the scroll state value, not a page index.
        owner.selectedPage = state;
    }

    public TabDotsPageListener(MagazineFragment context) {
        this.owner = context;
    }
}
