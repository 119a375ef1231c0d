/*
 * On click, deselects the VOD switch button, moves the app switcher layout to the 102 dp offset
 * that MenuToggleClickListener uses for its deselected state, and sends the emag_launch_game local
 * broadcast.
 */
package app.home;

import android.view.View;

import app.parser.AppUtils;

import com.my.tv.ott.MainActivityOTT;

public class GameLaunchClickListener implements View.OnClickListener {
    public final MainActivityOTT activity;

    public GameLaunchClickListener(MainActivityOTT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.vodSwitchButton.setSelected(false);
        activity.switchAppLayout.setTranslationY(AppUtils.dpToPx(102));
        activity.sendLocalBroadcast("com.example.studio.emag_launch_game");
    }
}
