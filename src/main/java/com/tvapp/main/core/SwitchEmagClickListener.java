/*
 * Toggles the switch-app bar between closed (102 dp down) and open (0 dp) on each tap. The
 * activity's public switchBarTranslated flag holds the state, and the game and video listeners
 * also reset it, so all three must keep it in step with the bar's translation.
 */
package com.tvapp.main.core;

import android.view.View;

import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

/**
 * The magazine's own button on its switch-app bar: it slides the bar between its 102 dp offset
 * and 0 dp, and marks itself selected while the bar is open.
 */
public class SwitchEmagClickListener implements View.OnClickListener {
    public final MainActivityEMAG activity;

    public SwitchEmagClickListener(MainActivityEMAG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // True means the bar currently sits open at 0 dp, so this branch closes it.
        if (activity.switchBarTranslated) {
            activity.switchBarTranslated = false;
            activity.switchAppLayout.setTranslationY(AppUtils.dpToPx(102));
            activity.switchEmagButton.setSelected(false);
        } else {
            activity.switchBarTranslated = true;
            activity.switchAppLayout.setTranslationY(AppUtils.dpToPx(0));
            activity.switchEmagButton.setSelected(true);
        }
    }
}
