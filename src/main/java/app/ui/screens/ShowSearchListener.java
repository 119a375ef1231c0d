/*
 * A click reveals the search field, focuses it, hides the search icon and opens the keyboard.
 * Focus is requested before the keyboard is shown, so that the keyboard targets the field.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class ShowSearchListener implements View.OnClickListener
{
    public final ProgramFragment fragment;

    public ShowSearchListener(ProgramFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.searchField.setVisibility(View.VISIBLE);
        fragment.searchField.requestFocus();
        fragment.searchIcon.setVisibility(View.GONE);
        AppUtils.showKeyboard(fragment.activity, fragment.searchField);
    }
}
