/*
 * Fetches the next page of the list when the scroll view nears its bottom, but only while more
 * pages exist, no load is running and items is set. It advances currentPage and then calls
 * searchPage during a search, or loadPage with the category filter otherwise.
 */
package app.profile;

import android.view.View;
import android.view.ViewTreeObserver;

import app.parser.AppUtils;

public class BottomScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final EmagListFragment page;

    public BottomScrollListener(EmagListFragment page){
        this.page = page;
    }

    @Override
    public void onScrollChanged() {
        // The last child marks where the content ends. A scroll view with no children gives null,
        // and nothing happens.
        View view = page.scrollView.getChildAt(page.scrollView.getChildCount() - 1);
        if(view != null) {
            String.valueOf(view.getBottom());
            int flag = AppUtils.NO_FLAGS;
            String.valueOf(page.scrollView.getHeight());
            String.valueOf(page.scrollView.getScrollY());

            boolean canLoadMore = page.hasMore;
            boolean loading = page.isLoadingPage;
            if (page.items != null && canLoadMore && !loading) {
                // Distance from the visible bottom to the content bottom: with child bottom 2000,
                // height 1200 and scrollY 750 it is 50, which is below 100, so the next page
                // loads.
                int offsetDiff = (view.getBottom() - (page.scrollView.getHeight() + page.scrollView.getScrollY()));
                String.valueOf(offsetDiff);
                // Load the next page once the bottom is less than 100 pixels away
                if (offsetDiff < 100) {
                    int nextPage = page.currentPage + 1;
                    page.currentPage = nextPage;
                    if (page.isSearching == true) {
                        EmagListFragment.searchPage(page, page.currentPage);
                    } else {
                        page.loadPage(page.currentPage, page.categoryFilter);
                    }
                }
            }
        }
    }
}
