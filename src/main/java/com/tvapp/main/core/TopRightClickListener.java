/*
 * Closes the tablet more-menu overlay and restores the menu button, reversing the three visibility
 * changes made by the menu button's listener.
 */
package com.tvapp.main.core;

import android.view.View;

import com.my.tv.emag.MainActivityEMAG;

/**
 * Tablet top bar cancel button: closes the more-menu overlay and brings the menu button back, as
 * a back press does while the overlay is open.
 */
public class TopRightClickListener implements View.OnClickListener {
    public final MainActivityEMAG activity;

    public TopRightClickListener(MainActivityEMAG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The menu and cancel buttons must end with opposite visibility, or the top bar shows both
        // buttons or neither.
        activity.tabletMoreMenuView.setVisibility(View.GONE);
        activity.pageTopView.menuButton.setVisibility(View.VISIBLE);
        activity.pageTopView.cancelButton.setVisibility(View.GONE);
    }
}
