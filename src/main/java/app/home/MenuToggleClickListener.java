/*
 * Toggles the app switcher layout between shown and hidden on each click, using the activity's
 * switchAppMoved field as the shared state.
 */
package app.home;

import android.view.View;

import app.parser.AppUtils;

import com.my.tv.ott.MainActivityOTT;

public class MenuToggleClickListener implements View.OnClickListener {
    public final MainActivityOTT activity;

    public MenuToggleClickListener(MainActivityOTT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When shown (offset 0, button selected), the layout slides back down 102 dp and the
        // button is deselected; otherwise the reverse happens, so the flag, offset and selection
        // always change together.
        if (activity.switchAppMoved) {
            activity.switchAppMoved = false;
            activity.switchAppLayout.setTranslationY(AppUtils.dpToPx(102));
            activity.vodSwitchButton.setSelected(false);
        } else {
            activity.switchAppMoved = true;
            activity.switchAppLayout.setTranslationY(AppUtils.dpToPx(0));
            activity.vodSwitchButton.setSelected(true);
        }
    }
}
