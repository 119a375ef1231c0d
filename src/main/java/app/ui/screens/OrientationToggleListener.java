/*
 * Click handler for the video detail screen that switches between portrait and landscape on phones
 * and calls the owner's toggleFullscreen on tablets.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import app.parser.AppUtils;

public class OrientationToggleListener implements View.OnClickListener {
    public final VideoDetailFragment owner;
    @Override
    public void onClick(View view) {
        boolean isTab = AppUtils.isTablet(owner.activity);
        if (!AppUtils.isTablet(owner.activity)) {
            // The current configuration picks the opposite target. The sensor variants still let
            // the device turn within that orientation, so portrait goes to sensor landscape and
            // anything else goes to sensor portrait.
            if (owner.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            owner.toggleFullscreen();
        }
    }

    public OrientationToggleListener(VideoDetailFragment owner) {
        this.owner = owner;
    }
}
