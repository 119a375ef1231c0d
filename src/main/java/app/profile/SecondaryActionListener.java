/*
 * On each click, passes the owner's activity and firstPageLayout to AppUtils.hideKeyboard.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class SecondaryActionListener implements View.OnClickListener {
    private final ProfileChangeFragment owner;

    public SecondaryActionListener(ProfileChangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(owner.activity, owner.firstPageLayout);
    }
}
