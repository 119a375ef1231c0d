/*
 * Click handler that hides the soft keyboard for the given suggestions screen by calling its
 * static closeKeyboard helper with the screen's top detail layout.
 */
package app.ui.screens;

import android.view.View;

public class ButtonOnClickListener implements android.view.View.OnClickListener {
    public ButtonOnClickListener(final SuggestionsFragment aSuggestionsFragment) {
        this.aSuggestionsFragment = aSuggestionsFragment;
    }
    
    @Override
    public void onClick(View v) {
        SuggestionsFragment.closeKeyboard(aSuggestionsFragment, aSuggestionsFragment.topDetailLayout);
    }
    public final SuggestionsFragment aSuggestionsFragment;
}
