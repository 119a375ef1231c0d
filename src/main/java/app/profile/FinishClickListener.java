/*
 * Finishes the activity hosting the registration fragment when the attached view is clicked.
 */
package app.profile;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {

    public final RegisterFragment owner;

    public FinishClickListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
