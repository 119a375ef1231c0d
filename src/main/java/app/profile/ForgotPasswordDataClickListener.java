/*
 * Hides the soft keyboard whenever the forgot-password fragment's data layout is tapped, passing
 * the fragment's activity and that layout to AppUtils.hideKeyboard.
 */
package app.profile;

import android.view.View;

import app.parser.AppUtils;

public class ForgotPasswordDataClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;



    public ForgotPasswordDataClickListener(ForgotPasswordFragment fragment) {this.fragment = fragment; }



    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(fragment.mainActivity, fragment.dataLayout);
    }
}
