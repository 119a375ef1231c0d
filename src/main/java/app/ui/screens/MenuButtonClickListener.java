/*
 * Hides the soft keyboard through SearchFragment2.hideKeyboard on every click; the clicked view is
 * ignored.
 */
package app.ui.screens;

import android.view.View;

public class MenuButtonClickListener implements View.OnClickListener
{
    public final SearchFragment2 menu;

    public MenuButtonClickListener(SearchFragment2 menu)
    {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        SearchFragment2.hideKeyboard(menu);
    }
}
