/*
 * Opens the main activity for a banner slide the user selects, but only when the slide holds a
 * MediaItem. A usable media id wins and is passed with the radio flag and req_frag 10. Otherwise a
 * usable external link is passed under the same media_id extra with req_frag 13.
 */
package app.profile;

import android.content.Intent;
import android.text.TextUtils;

import com.my.tv.emag.MainActivityEMAG;

import app.adapters.BannerPagerAdapter;
import app.model.ContentItem;
import app.model.MediaItem;

public class MediaItemLauncher implements BannerPagerAdapter.ItemSelectCallback {

    public final HomeFragment host;

    public MediaItemLauncher(HomeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemSelected(int slidePosition, ContentItem contentItem) {
        // Any other ContentItem subtype, or null, fails instanceof and returns without launching
        // anything.
        if (!(contentItem instanceof MediaItem)) return;
        MediaItem selected = (MediaItem) contentItem;
        String mediaId = selected.mediaId;

        // The text "null" in any case counts as missing, so it falls through to externalLink. If
        // both ids are missing, nothing is launched.
        if (!TextUtils.isEmpty(mediaId) && !mediaId.equalsIgnoreCase("null")) {
            Intent intentScreen = new Intent(host.activity, MainActivityEMAG.class);
            intentScreen.putExtra("media_id", mediaId);
            intentScreen.putExtra("is_radio", selected.isRadio);
            intentScreen.putExtra("req_frag", 10);
            intentScreen.putExtra("data_type", 1);
            host.activity.startActivity(intentScreen);
        } else if (!TextUtils.isEmpty(selected.externalLink) && !selected.externalLink.equalsIgnoreCase("null")) {
            Intent intentScreen = new Intent(host.activity, MainActivityEMAG.class);
            // The link reuses the media_id extra, so only req_frag 13 and the absent is_radio
            // extra set this launch apart from the media case.
            intentScreen.putExtra("media_id", selected.externalLink);
            intentScreen.putExtra("req_frag", 13);
            intentScreen.putExtra("data_type", 1);
            host.activity.startActivity(intentScreen);
        }
    }
}
