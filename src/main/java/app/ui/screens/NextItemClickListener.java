/*
 * Click handler that hides the search keyboard and then scrolls the category row forward by one
 * item. It scrolls to the item after the last fully visible one, and stops once the final category
 * is already fully shown.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NextItemClickListener implements View.OnClickListener {
    public final ProgramFragment owner;
    @Override
    public void onClick(View view) {
        ProgramFragment.hideSearchKeyboard(this.owner);
        ProgramFragment owner = this.owner;

        // The scroll needs all three: the list for its size, an adapter, and a LinearLayoutManager
        // to find visible positions.
        if (owner.categoryList != null
                && owner.categoryAdapter != null
                && (owner.categoryRecycler.getLayoutManager() instanceof LinearLayoutManager)
        ) {
            LinearLayoutManager l = (LinearLayoutManager) this.owner.categoryRecycler.getLayoutManager();
            // scroll to the item after the last fully visible one
            int last = -1;
            View vlast = l.findViewByPosition(l.findLastCompletelyVisibleItemPosition());
            if (vlast != null) {
                last = l.getPosition(vlast);
            }
            // For example, with 10 categories count is 9: if the last fully visible item is 4 it
            // scrolls to 5, and if it is 9 nothing happens; if no view is found, last stays -1 and
            // it scrolls to 0.
            int count = this.owner.categoryList.size() - 1;
            if (count > last)
                this.owner.categoryRecycler.smoothScrollToPosition(last + 1);
        }
    }

    public NextItemClickListener(ProgramFragment owner) {
        this.owner = owner;
    }
}
