/*
 * Hides the soft keyboard when the attached view is clicked, passing the activity's pageTopView to
 * AppUtils.hideKeyboard.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class OwnerClickListener implements View.OnClickListener {
    public final ProfileEditFragment owner;

    public OwnerClickListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View button) {
        AppUtils.hideKeyboard(owner.activity, owner.activity.pageTopView);
    }
}
