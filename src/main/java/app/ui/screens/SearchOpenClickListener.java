/*
 * Reveals the music search label in place of its icon and gives it focus, then asks for the soft
 * keyboard on the fragment's searchView. Objects.requireNonNull makes a null host fail before any
 * view is touched.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

import java.util.Objects;

public class SearchOpenClickListener implements View.OnClickListener {
    public final SuggestionsFragment screen;
    public SearchOpenClickListener(SuggestionsFragment fragment) { this.screen = fragment; }
    @Override
    public void onClick(View view) {
        SuggestionsFragment fragment = this.screen;
        int i = SuggestionsFragment.DEFAULT_POSITION;
        Objects.requireNonNull(fragment);
        this.screen.searchMusicLabel.setVisibility(View.VISIBLE);
        this.screen.searchMusicLabel.requestFocus();
        this.screen.searchMusicIcon.setVisibility(View.GONE);
        SuggestionsFragment fragment2 = this.screen;
        AppUtils.showKeyboard(fragment2.activity, fragment2.searchView);
    }
}
