/*
 * Scroll listener for a ProgramFragment's nested scroll view. It requests the next page of
 * programs once the bottom of the last child comes within 100 pixels of the visible area, but only
 * while more pages exist, no load is running and a program list is present.
 */
package app.ui.screens;

import android.view.View;
import android.view.ViewTreeObserver;

import app.parser.AppUtils;

/** Loads the next page of programs when scrolled near the bottom. */
public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ProgramFragment fragment;

    public ScrollChangedListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // The last child's bottom edge marks the end of the scrollable content, and a scroll view
        // with no children yields null here.
        View view = fragment.nestedScroll.getChildAt(fragment.nestedScroll.getChildCount() - 1);
        if (view != null) {
            String.valueOf(view.getBottom());
            int debugLevel = AppUtils.debugLevel;
            String.valueOf(fragment.nestedScroll.getHeight());
            String.valueOf(fragment.nestedScroll.getScrollY());

            if (fragment.hasMore && !fragment.loadingMore && fragment.programList != null) {
                // diff is the content still hidden below the viewport. For example, bottom 2400,
                // height 1800 and scrollY 550 give 50, which triggers a load.
                int diff = (view.getBottom() - (fragment.nestedScroll.getHeight() + fragment.nestedScroll.getScrollY()));
                String.valueOf(diff);
                // Less than 100 px left below the visible area.
                if (diff < 100) {
                    // page is incremented before the call, so loadPrograms receives the new
                    // number. If loadingMore did not turn true during the load, each scroll event
                    // inside the zone would increment page again.
                    fragment.loadPrograms(++fragment.page, fragment.genre);
                }
            }
        }
    }
}
