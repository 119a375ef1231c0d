/*
 * Hides the soft keyboard on click, using the login fragment's activity and parentLayout as they
 * are at click time.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class PanelClickListener implements View.OnClickListener
{
    public final LoginFragment panel;

    public PanelClickListener(LoginFragment panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.hideKeyboard(this.panel.activity, this.panel.parentLayout);
    }
}
