/*
 * Each click flips the activity-wide switchAppMoved flag and moves the fragment's
 * mobileSwitchLayout to match. Clearing the flag offsets the layout 102 dp and deselects the icon;
 * setting it returns the layout to 0 and selects the icon. The flag lives on MainActivityOTT, so
 * each click reads the value last stored there.
 */
package app.ui.screens;

import android.view.View;
import android.widget.ImageView;

import com.my.tv.ott.MainActivityOTT;

import app.parser.AppUtils;

public class BarToggleListener implements View.OnClickListener
{
    public final GameListFragment controller;
    public final ImageView toggleIcon;

    public BarToggleListener(GameListFragment controller, ImageView toggleIcon)
    {
        this.controller = controller;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v)
    {
        MainActivityOTT activity = controller.activity;
        if (activity.switchAppMoved)
        {
            activity.switchAppMoved = false;
            controller.mobileSwitchLayout.setTranslationY(AppUtils.dpToPx(102));
            toggleIcon.setSelected(false);
        }
        else
        {
            activity.switchAppMoved = true;
            controller.mobileSwitchLayout.setTranslationY(AppUtils.dpToPx(0));
            toggleIcon.setSelected(true);
        }
    }
}
