/*
 * Toggles a panel between two vertical offsets, with the activity's switchAppMoved flag as the
 * shared state: when set, the panel slides down 102 dp and the icon is deselected; otherwise it
 * returns to its laid-out position and the icon is selected.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.parser.AppUtils;

public class ToggleClickListener2 implements View.OnClickListener {

    public final HostFragment host;
    public final LinearLayout layout;
    public final ImageView icon;

    public ToggleClickListener2(HostFragment host, LinearLayout layout, ImageView moreIcon) {

        this.host = host;
        this.layout = layout;
        icon = moreIcon;
    }

    @Override
    public void onClick(View view) {

        if (host.activity.switchAppMoved) {

            host.activity.switchAppMoved = false;
            layout.setTranslationY(AppUtils.dpToPx(102));
            icon.setSelected(false);

        } else {

            host.activity.switchAppMoved = true;
            layout.setTranslationY(AppUtils.dpToPx(0));
            icon.setSelected(true);
        }
    }
}
