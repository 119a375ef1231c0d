/*
 * On click, asks the owning SuggestionsFragment to close the keyboard, passing that fragment's
 * rootLayout as the view.
 */
package app.ui.screens;

import android.view.View;

public class AltSelectorClickListener implements View.OnClickListener {
    public final SuggestionsFragment owner;

    @Override
    public void onClick(View v) {
        SuggestionsFragment.closeKeyboard(owner, owner.rootLayout);
    }

    public AltSelectorClickListener(SuggestionsFragment context) {
        this.owner = context;
    }
}
