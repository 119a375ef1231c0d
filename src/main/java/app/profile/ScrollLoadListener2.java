/*
 * Loads the next page of the category list when the scroll view nears its end. On every scroll
 * change it measures the gap between the bottom of the scroll view's last child and the bottom of
 * the visible area. It loads only if items exist, more pages remain and no load is in progress.
 */
package app.profile;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollLoadListener2 implements ViewTreeObserver.OnScrollChangedListener {

        public final CategoryFragment owner;

        public ScrollLoadListener2(CategoryFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onScrollChanged() {
            View view = owner.scrollView.getChildAt(owner.scrollView.getChildCount() - 1);
            if (view != null) {
                String.valueOf(view.getBottom());
                String.valueOf(owner.scrollView.getHeight());
                String.valueOf(owner.scrollView.getScrollY());
                CategoryFragment fragment = owner;
                boolean hasMore = fragment.hasMorePages;
                boolean loading = fragment.loadingMore;
                if (fragment.items != null && hasMore && !loading) {
                    // Example: child bottom 2000, height 1200, scrollY 750 gives 2000 - 1950 = 50,
                    // under 100, so a page loads.
                    int diff = view.getBottom() - (owner.scrollView.getHeight() + owner.scrollView.getScrollY());
                    String.valueOf(diff);
                    // Near the bottom: load the next page
                    if (diff < 100) {
                        // The page counter is bumped before the call. This listener never sets
                        // loadingMore, so repeated scroll events are held off only by what
                        // loadPage does with that flag.
                        owner.loadPage(++owner.page);
                    }
                }
            }
        }


}
