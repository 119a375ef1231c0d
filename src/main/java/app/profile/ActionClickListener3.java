/*
 * Hides the soft keyboard, using the login page's parent layout, each time the attached view is
 * clicked.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class ActionClickListener3 implements View.OnClickListener {
    public final LoginFragment page;

    public ActionClickListener3(LoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(page.activity, page.parentLayout);
    }
}
