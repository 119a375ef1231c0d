/*
 * Opens the home more-menu. It hides the keyboard, saves the current top bar color into the static
 * MainActivityOTT.currentFragmentType, switches the top bar to the home bar color, shows the
 * more-menu view, and swaps the menu button for the back button. HideHomeClickListener reads the
 * saved color back when the menu closes.
 */
package app.home;

import ae.admedia.majid.emag.R;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.parser.AppUtils;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.PageTopView;

public class ShowHomeClickListener implements View.OnClickListener {
    public final MainActivityOTT activity;

    public ShowHomeClickListener(MainActivityOTT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(activity.activityContext, activity.pageTopView.menuButton);
        // Remember the current top bar color so it can be restored later
        Drawable background = activity.pageTopView.parentLayout.getBackground();
        // Only a ColorDrawable background has a color to read; with any other background the
        // static field keeps whatever it held before.
        if (background instanceof ColorDrawable) {
            MainActivityOTT.currentFragmentType = ((ColorDrawable) background).getColor();
        }
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_home_bottom_bar);
        activity.tabletMoreMenuView.setVisibility(View.VISIBLE);
        PageTopView pageTop = activity.pageTopView;
        pageTop.backButton.setVisibility(View.VISIBLE);
        pageTop.menuButton.setVisibility(View.GONE);
    }
}
