/*
 * Click handler that finishes the activity held by the profile chooser fragment passed in, closing
 * that screen.
 */
package app.ui.screens;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final ProfileChooserFragment host;
    public FinishClickListener(ProfileChooserFragment fragment) { this.host = fragment; }
    @Override
    public void onClick(View view) {
        this.host.activity.finish();
    }
}
