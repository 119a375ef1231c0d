/*
 * Click handler that only calls SearchFragment2.hideKeyboard with its owner fragment; it starts no
 * reload itself.
 */
package app.ui.screens;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final SearchFragment2 owner;
    public ReloadClickListener(SearchFragment2 fragment) { this.owner = fragment; }
    @Override
    public void onClick(View view) {
        SearchFragment2.hideKeyboard(this.owner);
    }
}
