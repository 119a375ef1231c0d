/*
 * On each click of the attached view, hides the login page's soft keyboard, using its parent
 * layout.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class AltActionClickListener implements View.OnClickListener {
    public final LoginFragment page;

    public AltActionClickListener(LoginFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(page.activity, page.parentLayout);
    }
}
