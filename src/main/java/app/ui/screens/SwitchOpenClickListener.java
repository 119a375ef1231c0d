/*
 * Reveals the fragment's searchView in place of the video search icon, focuses it and shows the
 * soft keyboard for it. Objects.requireNonNull makes a null host fail with an exception before any
 * view changes.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

import java.util.Objects;

public class SwitchOpenClickListener implements View.OnClickListener {
    public final SuggestionsFragment host;
    public SwitchOpenClickListener(SuggestionsFragment fragment) { this.host = fragment; }
    @Override
    public void onClick(View view) {
        SuggestionsFragment fragment = this.host;
        int i = SuggestionsFragment.DEFAULT_POSITION;
        Objects.requireNonNull(fragment);
        this.host.searchView.setVisibility(View.VISIBLE);
        this.host.searchView.requestFocus();
        this.host.searchVideoIcon.setVisibility(View.GONE);
        SuggestionsFragment fragment2 = this.host;
        AppUtils.showKeyboard(fragment2.activity, fragment2.searchView);
    }
}
