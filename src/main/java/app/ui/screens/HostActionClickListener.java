/*
 * Click handler that hides the soft keyboard for the owning fragment's activity, using the
 * fragment's top layout as the view.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class HostActionClickListener implements android.view.View.OnClickListener  {


    public HostActionClickListener(final ForgotPasswordFragment owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(this.owner.activity, this.owner.topLayout);
    }

    public final ForgotPasswordFragment owner ;
}
