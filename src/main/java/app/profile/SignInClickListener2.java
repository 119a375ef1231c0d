/*
 * Shows the not-signed-in dialog on click when the SubscriptionTokenFragment has no userData; with
 * userData set, the click does nothing.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.View;

import app.dialog.AppDialogs;

public class SignInClickListener2 implements View.OnClickListener {

    public final SubscriptionTokenFragment signInFragment;

    public SignInClickListener2(SubscriptionTokenFragment fragment) {
        this.signInFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (signInFragment.userData == null) {
            AppDialogs.showNotSignInDialog(signInFragment.activity, signInFragment.activity.getString(R.string.str_no_sign_in));
        }
    }
}
