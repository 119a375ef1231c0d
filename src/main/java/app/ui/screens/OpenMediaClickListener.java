package app.ui.screens;

import android.view.View;

import app.model.ContentItem;
import app.model.MediaItem;
import app.ui.common.AppHelper;

/**
 * The home banner's trailer button: opens the banner item shown at the moment, whose screen plays
 * its trailer. Banners that are not a MediaItem, or no banners loaded, ignore the tap.
 */
public class OpenMediaClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public OpenMediaClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.bannerItems != null && fragment.bannerPosition < fragment.bannerItems.size()) {
            ContentItem item = fragment.bannerItems.get(fragment.bannerPosition);
            if (item instanceof MediaItem) {
                AppHelper.openContent(fragment.activity, item, fragment.activity.requestedFragment);
            }
        }
    }
}
