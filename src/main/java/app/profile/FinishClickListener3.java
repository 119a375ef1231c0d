/*
 * Finishes the host fragment's activity when the attached view is clicked, closing that whole
 * screen.
 */
package app.profile;

import android.view.View;

public class FinishClickListener3 implements View.OnClickListener {

    public final ForgotPasswordFragment host;

    public FinishClickListener3(ForgotPasswordFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        host.mainActivity.finish();
    }
}
