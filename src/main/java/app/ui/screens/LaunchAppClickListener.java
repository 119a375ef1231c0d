/*
 * On click, deselects the icon, moves mobileSwitchLayout to the same 102 dp offset
 * BarToggleListener uses when its flag is cleared, and sends a local broadcast through the
 * activity with a fixed action string.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;

import app.parser.AppUtils;

public class LaunchAppClickListener implements View.OnClickListener
{
    public final GameListFragment controller;
    public final ImageView launchIcon;

    public LaunchAppClickListener(GameListFragment controller, ImageView launchIcon) {
        this.controller = controller;
        this.launchIcon = launchIcon;
    }

    @Override
    public void onClick(View v) {
        this.launchIcon.setSelected(false);
        this.controller.mobileSwitchLayout.setTranslationY(AppUtils.dpToPx(102));
        this.controller.activity.sendLocalBroadcast("com.example.studio.emag_launch_emag");
    }
}
