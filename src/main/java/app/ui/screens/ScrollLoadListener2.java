/*
 * Infinite-scroll trigger that asks the owner to load the next page once the bottom of its scroll
 * content comes within 100 pixels of the visible area.
 */
package app.ui.screens;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollLoadListener2 implements ViewTreeObserver.OnScrollChangedListener   {

    public ScrollLoadListener2(final GameListFragment owner) { this.owner = owner; }

    @Override
    public void onScrollChanged() {
        View child = this.owner.scrollView.getChildAt(this.owner.scrollView.getChildCount() - 1);
        if( child != null){
            // ── Check if user is near the bottom of the scroll ──────
            boolean  mHasMore = this.owner.hasMore;
            boolean  mLoadingMore = this.owner.loadingMore;

            // Paging is skipped while items is null, when there are no more pages, or while a load
            // is running.
            if (  this.owner.items != null && mHasMore && !mLoadingMore) {
                // Example: child bottom 2000, height 800, scrollY 1150 gives 50, which is below
                // 100, so the page is incremented and then loaded.
                int diff = (child.getBottom()
                        - (this.owner.scrollView.getHeight()
                        + this.owner.scrollView.getScrollY()) );
                if (diff < 100) {
                    this.owner.page++;
                    this.owner.loadGames( this.owner.page );
                }
            }
        }
    }

    public final GameListFragment owner ;
}
