/*
 * Hides the search keyboard, then scrolls the category list back by one item: it finds the first
 * fully visible position and smoothly scrolls to the item before it.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollPrevClickListener implements View.OnClickListener {

    public final ProgramFragment fragment;

    public ScrollPrevClickListener(ProgramFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        ProgramFragment.hideSearchKeyboard(fragment);

        if (fragment.categoryList != null && fragment.categoryAdapter != null &&
                fragment.categoryRecycler.getLayoutManager() instanceof LinearLayoutManager) {

            LinearLayoutManager manager = (LinearLayoutManager) fragment.categoryRecycler.getLayoutManager();

            View topView = manager
                    .findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());

            // A missing view maps to -1 and position 0 is already the start, so both skip
            // scrolling; for example, first visible position 3 scrolls to 2.
            int fvp = topView == null ? -1 : ((manager).getPosition(topView));

            if (fvp > 0) {
                fragment.categoryRecycler.smoothScrollToPosition(fvp - 1);
            }
        }
    }
}
