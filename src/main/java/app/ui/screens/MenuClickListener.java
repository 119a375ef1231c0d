/*
 * Calls SearchFragment2.hideKeyboard for its fragment on every click, whichever view was clicked.
 */
package app.ui.screens;

import android.view.View;

public class MenuClickListener implements View.OnClickListener
{
    public final SearchFragment2 menu;

    public MenuClickListener(SearchFragment2 menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        SearchFragment2.hideKeyboard(menu);
    }
}
