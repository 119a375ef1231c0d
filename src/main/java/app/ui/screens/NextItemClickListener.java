package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NextItemClickListener implements View.OnClickListener {
    public final ProgramListFragment owner;
    @Override
    public void onClick(View view) {
        ProgramListFragment.hideSearchKeyboard(this.owner);
        ProgramListFragment owner = this.owner;

        // The instanceof check guards the cast below.
        if (owner.categoryList != null
                && owner.categoryAdapter != null
                && (owner.categoryRecycler.getLayoutManager() instanceof LinearLayoutManager)
        ) {
            LinearLayoutManager l = (LinearLayoutManager) this.owner.categoryRecycler.getLayoutManager();
            // scroll to the item after the last fully visible one
            int last = -1;
            View vlast = l.u1(l.B() -1, -1, true, false);
            if (vlast != null) {
                last = l.U(vlast);
            }
            // count is the last valid index, so nothing happens once the end is fully visible.
            // With no fully visible child, last stays -1 and position 0 is passed.
            int count = this.owner.categoryList.size() - 1;
            if (count > last)
                this.owner.categoryRecycler.q0(last + 1);
        }
    }

    public NextItemClickListener(ProgramListFragment owner) {
        this.owner = owner;
    }
}
