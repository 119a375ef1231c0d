/*
 * On each click, passes the owner's activity and parentLayout to AppUtils.hideKeyboard.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class ToolbarActionListener implements View.OnClickListener {
    private final ProfileChangeFragment owner;

    public ToolbarActionListener(ProfileChangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(owner.activity, owner.parentLayout);
    }
}
