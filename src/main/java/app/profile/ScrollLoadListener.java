/*
 * Implements endless scrolling for MovieDetailFragment. On each scroll change it measures how far
 * the bottom of the scroll container's last child is below the visible area, and requests the next
 * page when that distance is under 100 pixels. It reads the fragment's items, hasMore,
 * isLoadingPage, currentPage and selectedGenre directly.
 */
package app.profile;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollLoadListener implements ViewTreeObserver.OnScrollChangedListener {

    public final MovieDetailFragment fragment;
    public ScrollLoadListener(MovieDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollChanged() {
        // Get the last child of the scroll container
        View view = fragment.nestedScrollView.getChildAt(fragment.nestedScrollView.getChildCount() - 1);

        // getChildAt returns null when the container has no children, so an empty container is
        // skipped.
        if (view != null) {
            boolean canLoadMore = fragment.hasMore;
            boolean isLoading = fragment.isLoadingPage;
            if (fragment.items != null && canLoadMore && !isLoading) {
                // Example: child bottom 2000, container height 1200 and scrollY 750 give 2000 -
                // 1950 = 50, which triggers a load.
                int diff = (view.getBottom() - (fragment.nestedScrollView.getHeight() + fragment.nestedScrollView.getScrollY()));
                // Load the next page when close to the end of the content
                if (diff < 100) {
                    // currentPage is incremented before the call. Repeat triggers are held off
                    // only by hasMore and isLoadingPage, which this listener reads but never sets.
                    MovieDetailFragment.loadShows(fragment, ++fragment.currentPage, fragment.selectedGenre);
                }
            }
        }
    }

}
