/*
 * On each click, sends a local broadcast with a fixed action through GameListFragment's activity;
 * whatever receives that action decides what follows.
 */
package app.ui.screens;

import android.view.View;

public class LaunchAppClickListener3 implements View.OnClickListener {
    public final GameListFragment homeFragment;

    public LaunchAppClickListener3(GameListFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.homeFragment.activity.sendLocalBroadcast("com.example.studio.emag_launch_emag");
    }
}
