/*
 * Removes focus from the held SuggestionsFragment's searchView when run; searchView must be
 * non-null by then.
 */
package app.ui.screens;

public class ClearFocusRunnable implements Runnable {
    public final SuggestionsFragment suggestionsFragment;

    public ClearFocusRunnable(SuggestionsFragment mediaListFragment) {
        this.suggestionsFragment = mediaListFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.suggestionsFragment.searchView.clearFocus();
    }
}
