/*
 * Click handler for the registration fragment that hides the soft keyboard from its second page
 * whenever the bound view is tapped.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class ActionClickListener2 implements View.OnClickListener {
    public final RegisterFragment fragment;
    public ActionClickListener2(RegisterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(fragment.activity, fragment.secondPage);
    }
}
