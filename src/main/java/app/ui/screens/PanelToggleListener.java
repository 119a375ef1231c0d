/*
 * Hides the soft keyboard when clicked by passing the login fragment's current activity and
 * parentLayout to AppUtils.hideKeyboard.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class PanelToggleListener implements View.OnClickListener
{
    public final LoginFragment panel;

    public PanelToggleListener(LoginFragment panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.hideKeyboard(this.panel.activity, this.panel.parentLayout);
    }
}
