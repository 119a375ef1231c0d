/*
 * Opens the item the home pager currently shows. It reads the index that PagerPageChangeListener
 * keeps in selectedIndex, and if that entry is a MediaItem it starts MainActivityEMAG with the
 * item's media id, its theme colour and req_frag 10.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import app.model.MediaItem;
import app.model.ContentItem;

import com.my.tv.emag.MainActivityEMAG;

public class MediaItemClickListener implements View.OnClickListener {
    public final HomeFragment pagerFragment;

    public MediaItemClickListener(HomeFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void onClick(View button) {
        // Before items arrive the list is null and a click does nothing; entries of other
        // ContentItem types are ignored as well.
        if (pagerFragment.fetchedItems != null) {
            ContentItem content = pagerFragment.fetchedItems.get(pagerFragment.selectedIndex);
            if (content instanceof MediaItem) {
                MediaItem item = (MediaItem) content;
                Intent intent = new Intent(pagerFragment.activity, MainActivityEMAG.class);
                intent.putExtra("media_id", item.mediaId);
                intent.putExtra("theme_color", item.themeColor);
                intent.putExtra("req_frag", 10);
                pagerFragment.activity.startActivity(intent);
            }
        }
    }
}
