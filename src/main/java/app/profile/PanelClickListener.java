/*
 * Hides the soft keyboard on any click by passing the owning fragment's mainActivity and
 * topViewContainer to AppUtils.hideKeyboard.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class PanelClickListener implements View.OnClickListener {


    public final ForgotPasswordFragment owner;

    public PanelClickListener(ForgotPasswordFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(owner.mainActivity, owner.topViewContainer);
    }
}
