/*
 * Opens the tablet more-menu overlay and swaps the top bar's menu button for the cancel button;
 * the cancel button's listener undoes exactly these three visibility changes.
 */
package com.tvapp.main.core;

import android.view.View;

import com.my.tv.emag.MainActivityEMAG;

/**
 * Tablet top bar menu button: opens the more-menu overlay, and the cancel button takes the menu
 * button's place until the overlay is closed again (cancel button or back).
 */
public class TopLeftClickListener implements View.OnClickListener {
    public final MainActivityEMAG activity;

    public TopLeftClickListener(MainActivityEMAG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the overlay's selected state first, so it is current by the time the overlay
        // is shown.
        activity.tabletMoreMenuView.updateSelectedState();
        activity.tabletMoreMenuView.setVisibility(View.VISIBLE);
        activity.pageTopView.menuButton.setVisibility(View.GONE);
        activity.pageTopView.cancelButton.setVisibility(View.VISIBLE);
    }
}
