/*
 * Turns a click into a local broadcast sent through the host's activity with a fixed action
 * string; no view data is carried.
 */
package app.ui.screens;

import android.view.View;

public class LaunchEmagClickListener implements View.OnClickListener {

    public final HostFragment host;

    public LaunchEmagClickListener(HostFragment host) {

        this.host = host;
    }

    @Override
    public void onClick(View view) {

        host.activity.sendLocalBroadcast("com.example.studio.emag_launch_emag");

    }
}
