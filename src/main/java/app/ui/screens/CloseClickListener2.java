/*
 * Finishes the activity held by the given LoginFragment on click, closing the whole screen rather
 * than just the fragment.
 */
package app.ui.screens;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {
    public final LoginFragment dialogActivity;

    public CloseClickListener2(LoginFragment loginFragment) {
        this.dialogActivity = loginFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialogActivity.activity.finish();
    }
}
