/*
 * Closes the switch-app bar, then sends a local broadcast asking for the games part to launch.
 */
package com.tvapp.main.core;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;

/**
 * Closes the switch-app bar and asks MyApplication's launch receiver to open the games part.
 */
public class SwitchGameClickListener implements View.OnClickListener {
    public final MainActivityEMAG activity;

    public SwitchGameClickListener(MainActivityEMAG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All three closed-state writes belong together: if switchBarTranslated stayed true, the
        // next magazine-button tap would close a bar that is already closed.
        activity.switchEmagButton.setSelected(false);
        activity.switchAppLayout.setTranslationY(AppUtils.dpToPx(102));
        activity.switchBarTranslated = false;
        // LocalBroadcastManager delivers only to receivers registered with it in this process, so
        // a receiver registered through the Context never sees this action.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.example.studio.emag_launch_game"));
    }
}
