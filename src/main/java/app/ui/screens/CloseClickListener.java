/*
 * Closes the verification screen on click by finishing the activity that hosts the given fragment.
 */
package app.ui.screens;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final PendingLogin2 fragment;

    public CloseClickListener(PendingLogin2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mainActivity.finish();
    }
}
