/*
 * Closes the activity held by the owning ChooseProfileFragment whenever the attached view is
 * clicked.
 */
package app.profile;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    private final ChooseProfileFragment owner;

    public BackClickListener(ChooseProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }

}
