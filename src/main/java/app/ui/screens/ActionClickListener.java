/*
 * A click hides the soft keyboard by passing the fragment's host and its topBarFrame view to
 * AppUtils.hideKeyboard.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class ActionClickListener implements View.OnClickListener
{
    public final UserRegisterFragment fragment;

    public ActionClickListener(UserRegisterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        UserRegisterFragment screen = fragment;
        AppUtils.hideKeyboard(screen.host, screen.topBarFrame);
    }
}
