/*
 * Keeps a dot indicator in step with a ViewPager. On each page selection it redraws the dots in
 * tabLayout through AppHelper.setupTabDots, one per item, highlighting the pager's current item
 * with the selected size and drawable. Scroll callbacks are ignored.
 */
package app.ui.common;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class TabDotPageListener implements ViewPager.OnPageChangeListener {
    public final Context context;
    public final LinearLayout tabLayout;
    public final ViewPager pager;
    public final List items;

    public TabDotPageListener(List items, Context context, LinearLayout tabLayout, ViewPager pager) {
       this.items =items;
        this.context = context;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // With a null list nothing is redrawn, so the dots keep their previous state.
        if (items != null) {
            AppHelper.setupTabDots(context, tabLayout, items.size(), pager.getCurrentItem(),
                    (int) context.getResources().getDimension(R.dimen.pager_custom_tab_dot_size),
                    (int) context.getResources().getDimension(R.dimen.pager_custom_tab_dot_size_selected),
                    R.drawable.tab_dot_custom, R.drawable.selected_tab_three);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
