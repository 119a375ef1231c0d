/*
 * On click, clears the icon's selected state, shifts the panel down by 102 dp (converted to pixels
 * by AppUtils.dpToPx) and sends the "com.example.studio.emag_launch_emag" local broadcast through
 * the navigator's activity.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.parser.AppUtils;

public class LaunchClickListener implements View.OnClickListener {
    public final ImageView icon;
    public final HostFragment navigator;
    public final LinearLayout panel;

    public LaunchClickListener(HostFragment navigator, ImageView icon, LinearLayout panel) {
        this.navigator = navigator;
        this.icon = icon;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.icon.setSelected(false);
        this.panel.setTranslationY(AppUtils.dpToPx(102));
        this.navigator.activity.sendLocalBroadcast("com.example.studio.emag_launch_emag");
    }
}
