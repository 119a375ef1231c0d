/*
 * Hides the soft keyboard on a click, passing the RegisterFragment's activity and its firstPage
 * view to AppUtils.hideKeyboard.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class PagingClickListener implements View.OnClickListener {
    private final RegisterFragment owner;

    public PagingClickListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(owner.activity, owner.firstPage);
    }
}
