/*
 * Reverses what ShowHomeClickListener sets up: it hides the more-menu view, shows the menu button
 * and hides the back button. When a top bar color has been saved, it also restores that color on
 * the top bar and the status bar. The color is read from the static
 * MainActivityOTT.currentFragmentType field, which ShowHomeClickListener fills.
 */
package app.home;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.my.tv.ott.MainActivityOTT;

public class HideHomeClickListener implements View.OnClickListener {
    public final MainActivityOTT activity;

    public HideHomeClickListener(MainActivityOTT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // -1 means no top bar color was saved
        if (MainActivityOTT.currentFragmentType != -1) {
            activity.pageTopView.parentLayout.setBackgroundColor(MainActivityOTT.currentFragmentType);
            Window window = activity.activityContext.getWindow();
            // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setStatusBarColor has any
            // visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(MainActivityOTT.currentFragmentType);
        }
        activity.tabletMoreMenuView.setVisibility(View.GONE);
        activity.pageTopView.menuButton.setVisibility(View.VISIBLE);
        activity.pageTopView.backButton.setVisibility(View.GONE);
    }
}
