/*
 * Click handler that has the owning HostFragment's activity send a local broadcast carrying the
 * OTT launch action string.
 */
package app.ui.screens;

import android.view.View;

public class OttLaunchListener implements View.OnClickListener {
    public final HostFragment owner;
    @Override
    public void onClick(View view) {
        com.my.tv.ott.MainActivityOTT global = this.owner.activity;
        global.sendLocalBroadcast("com.example.studio.emag_launch_ott");
    }

    public OttLaunchListener(HostFragment owner) {
        this.owner = owner;
    }
}
