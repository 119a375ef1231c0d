/*
 * Click listener that reads the fragment's banner list and current banner index and, for a
 * MediaItem, launches MainActivityOTT with that item's trailerId as media_id and 10 as req_frag.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;

import com.my.tv.ott.MainActivityOTT;

import app.model.ContentItem;
import app.model.MediaItem;

/**
 * The home banner's trailer button: opens the show of the banner shown at the moment (req_frag 10,
 * by its trailer id, as the banner's own trailer text does), whose screen plays its trailer.
 * Banners that are not a MediaItem, or no banners loaded, ignore the tap.
 */
public class OpenMediaClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public OpenMediaClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The size check keeps get from throwing when bannerPosition points past the list, for
        // example index 3 with three banners does nothing.
        if (fragment.bannerItems != null && fragment.bannerPosition < fragment.bannerItems.size()) {
            ContentItem item = fragment.bannerItems.get(fragment.bannerPosition);
            if (item instanceof MediaItem) {
                Intent intent = new Intent(fragment.activity, MainActivityOTT.class);
                intent.putExtra("media_id", ((MediaItem) item).trailerId);
                intent.putExtra("req_frag", 10);
                fragment.activity.startActivity(intent);
            }
        }
    }
}
