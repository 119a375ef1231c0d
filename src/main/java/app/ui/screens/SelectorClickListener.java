/*
 * On click, asks the owning SuggestionsFragment to close the keyboard, passing the activity's
 * pageTopView instead of rootLayout.
 */
package app.ui.screens;

import android.view.View;

public class SelectorClickListener implements View.OnClickListener {
    public final SuggestionsFragment owner;

    @Override
    public void onClick(View v) {
        SuggestionsFragment.closeKeyboard(owner, owner.activity.pageTopView);
    }

    public SelectorClickListener(SuggestionsFragment context) {
        this.owner = context;
    }
}
