/*
 * Click handler that makes the host fragment's activity run its back navigation, as if the system
 * back key were pressed.
 */
package app.ui.screens;

import android.view.View;

/** Navigates back in the host activity. */
public class BackClickListener implements View.OnClickListener {
    public final HostFragment host;

    public BackClickListener(HostFragment host) {
        this.host = host;
    }

    @Override public void onClick(View v) {
        host.activity.onBackPressed();
    }
}
