/*
 * Click listener that makes the host fragment's activity send one fixed local broadcast action
 * whenever the view is clicked.
 */
package app.ui.screens;

import android.view.View;

public class LaunchAppClickListener2 implements View.OnClickListener {

    public final GameListFragment host;

    @Override
    public void onClick(View v) {

        host.activity.sendLocalBroadcast("com.example.studio.emag_launch_ott");
    }

    public LaunchAppClickListener2(
            GameListFragment host) {
        this.host = host;
    }
}
