/*
 * Drives paged loading for the list fragment: on each scroll change it measures how far the scroll
 * container's last child reaches below the visible area and, when that gap drops under 100 pixels,
 * requests the next page. The fragment's hasMorePages and isPaging flags gate the request, so the
 * fragment must keep them current to avoid repeat loads.
 */
package app.ui.screens;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.parser.AppUtils;

public class ScrollLoadListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ListFragment host;

    public ScrollLoadListener(ListFragment host) {

        this.host = host;
    }

    @Override
    public void onScrollChanged() {

        FrameLayout scrollView = host.scrollView;
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

        if (view != null) {

            String.valueOf(view.getBottom());
            String.valueOf(AppUtils.value);
            String.valueOf(host.scrollView.getHeight());
            String.valueOf(host.scrollView.getScrollY());

            final boolean cond0 = host.hasMorePages;
            final boolean cond1 = host.isPaging;

            if (host.loadedItems != null && cond0 && !cond1) {

                // Example: child bottom 2000, container height 1200, scrollY 750 gives 50, which
                // triggers a load; scrollY 600 gives 200 and does not.
                int diff = (view.getBottom() - (host.scrollView.getHeight() + host.scrollView.getScrollY()));
                String.valueOf(diff);

                // load the next page once the bottom is close
                if (diff < 100) {

                    final ListFragment host = this.host;
                    // The pre-increment stores the advanced page number on the fragment before the
                    // call, so the next trigger asks for the page after it.
                    ListFragment.loadShows(host
                            , ++host.pageNumber, host.categoryId);
                }
            }
        }
    }
}
