/*
 * Closes the login page's hosting activity when the attached view is clicked.
 */
package app.profile;

import android.view.View;

public class FinishClickListener4 implements View.OnClickListener {
    public final LoginFragment page;

    public FinishClickListener4(LoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.activity.finish();
    }
}
