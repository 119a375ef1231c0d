/*
 * Hides the soft keyboard on click, passing the owner's secondPage view to AppUtils.hideKeyboard
 * along with the activity.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class OwnerRefreshClickListener implements View.OnClickListener {
    public final ProfileEditFragment owner;

    public OwnerRefreshClickListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View button) {
        AppUtils.hideKeyboard(owner.activity, owner.secondPage);
    }
}
