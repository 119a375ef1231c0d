/*
 * Opens MainActivityEMAG when an action in a SubscriptionFragment is clicked. When
 * owner.currentUser is set, it first asks for a password and starts the activity with req_frag 30
 * once that is confirmed. Otherwise it sets the shared static pendingPaymentStatus to "yes" and
 * starts the activity with req_frag 20 and data_type 30.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import app.dialog.AppDialogs;

import com.my.tv.emag.MainActivityEMAG;

public class ActionClickListener implements View.OnClickListener {
    private final SubscriptionFragment owner;

    public ActionClickListener(SubscriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.currentUser != null) {
            // Nothing is started until the dialog's listener reports a confirmed password, so only
            // that callback leads on from this branch.
            AppDialogs.showPasswordDialog(owner.activity, new AppDialogs.PasswordListener() {
                @Override
                public void onPasswordConfirmed(String password) {
                    Intent intent = new Intent(owner.activity, MainActivityEMAG.class);
                    intent.putExtra("req_frag", 30);
                    owner.activity.startActivity(intent);
                }
            });
        } else {
            SubscriptionFragment.pendingPaymentStatus = "yes";
            Intent intent = new Intent(owner.activity, MainActivityEMAG.class);
            intent.putExtra("req_frag", 20);
            intent.putExtra("data_type", 30);
            owner.activity.startActivity(intent);
        }
    }

}
