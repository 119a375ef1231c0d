/*
 * Handles a click on a sign-in gated control: if the host fragment has no user data, it shows the
 * not-signed-in dialog with the localized message, and otherwise it does nothing.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.view.View;

import app.dialog.AppDialogs;

public class SignInClickListener implements View.OnClickListener {
    public final SubscriptionTokenFragment host;


    public SignInClickListener(SubscriptionTokenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.userData == null) {
            Activity activity = host.activity;
            AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
        }
    }
}
