/*
 * On click, deselects the toggle icon, moves the slide panel down by 102 dp, and sends a local
 * broadcast through the host fragment's activity.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.parser.AppUtils;

public class LaunchClickListener2 implements View.OnClickListener {
    public final HostFragment host;
    public final ImageView toggleIcon;
    public final LinearLayout slidePanel;

    public LaunchClickListener2(HostFragment host, ImageView toggleIcon, LinearLayout slidePanel) {
        this.host = host;
        this.toggleIcon = toggleIcon;
        this.slidePanel = slidePanel;
    }

    @Override
    public void onClick(View v) {
        toggleIcon.setSelected(false);
        // setTranslationY takes pixels, so the 102 dp offset is converted with dpToPx first,
        // giving a distance that scales with screen density.
        slidePanel.setTranslationY(AppUtils.dpToPx(102));
        host.activity.sendLocalBroadcast("com.example.studio.emag_launch_ott");
    }
}
