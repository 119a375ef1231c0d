/*
 * Loads the next page when the fragment's scroll view nears its end. Each scroll change measures
 * the gap between the last child's bottom and the visible bottom edge. Below 100 px, it increments
 * page and calls searchContent while searching, or loadVideos for the current category otherwise.
 */
package app.ui.screens;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollPaginationListener implements ViewTreeObserver.OnScrollChangedListener
{
    public final SuggestionsFragment listFragment;

    public ScrollPaginationListener(SuggestionsFragment listFragment)
    {
        this.listFragment = listFragment;
    }

    @Override
    public void onScrollChanged()
    {
        View view = this.listFragment.scrollView.getChildAt(this.listFragment.scrollView.getChildCount() - 1);
        if (view != null)
        {
            String.valueOf(view.getBottom());
            String.valueOf(this.listFragment.scrollView.getHeight());
            String.valueOf(this.listFragment.scrollView.getScrollY());

            boolean hasMore = this.listFragment.hasMore;
            boolean loading = this.listFragment.loading;
            // page is incremented on every event that finds the gap under 100, so hasMore and
            // loading are the only checks that stop repeated loads while the user keeps scrolling
            // near the end.
            if (this.listFragment.items != null && hasMore && !loading)
            {
                // For example, bottom 2000, height 800 and scrollY 1150 give 2000 − 1950 = 50,
                // which triggers a load.
                int diff = view.getBottom() - (this.listFragment.scrollView.getHeight() + this.listFragment.scrollView.getScrollY());
                String.valueOf(diff);

                // Load the next page when close to the bottom
                if (diff < 100)
                {
                    this.listFragment.page++;
                    if (this.listFragment.searching) {
                        SuggestionsFragment.searchContent(this.listFragment, this.listFragment.page);
                    }
                    else {
                        this.listFragment.loadVideos(this.listFragment.page, this.listFragment.categoryId);
                    }
                }
            }
        }
    }
}
