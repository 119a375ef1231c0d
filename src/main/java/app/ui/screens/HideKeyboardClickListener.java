/*
 * Hides the soft keyboard when the attached view is tapped, using ForgotPasswordFragment's
 * activity and contentLayout.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class HideKeyboardClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment forgotFragment;

    public HideKeyboardClickListener(ForgotPasswordFragment forgotPasswordFragment) {
        this.forgotFragment = forgotPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Requires onCreateView to have run, since contentLayout is assigned there.
        AppUtils.hideKeyboard(this.forgotFragment.activity, this.forgotFragment.contentLayout);
    }
}
