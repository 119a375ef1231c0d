/*
 * Page listener that keeps the owning ListFragment's pending position and shown title in step with
 * the pager while it scrolls; the other two callbacks do nothing.
 */
package app.ui.screens;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.model.ContentItem;

public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ListFragment owner;
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        final ListFragment fr = owner;
        // onPageScrolled runs repeatedly during a swipe, and i is the leftmost visible page.
        fr.pendingCount = i;
        if (fr.mediaItems != null) {
            // The pager position indexes mediaItems directly, so the list order must match the
            // page order.
            ContentItem item = fr.mediaItems.get(i);
            fr.showTitle(item);
        }

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public PagerPageChangeListener(ListFragment owner) {
        this.owner = owner;
    }
}
