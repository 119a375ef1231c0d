/*
 * Adapts content items to the card banner pager. The constructor turns the items into one picture
 * address each through imagesOf and imageOf, and passes them to the parent. It wraps the callback
 * so that a page tap is mapped back to the item at the same position. The items list is held by
 * reference, so pictures and items stay paired only while that list is left unchanged.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;

import app.model.ContentItem;
import app.model.Gallery;
import app.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pager of app.home.cards fed with content items: each page shows the item's picture,
 * and a tap hands the item itself (not just its picture address) to the callback.
 */
public class BannerPagerAdapter extends app.home.cards.BannerPagerAdapter {

    public interface ItemSelectCallback {
        void onItemSelected(int position, ContentItem item);
    }

    public final List<ContentItem> items;

    public BannerPagerAdapter(Context context, final List<ContentItem> items, String viewType, final ItemSelectCallback callback) {
        super(context, imagesOf(items), viewType, new OnBannerClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                if (callback != null) {
                    // The tapped position indexes the captured items list, the same list the
                    // pictures were built from.
                    callback.onItemSelected(position, items.get(position));
                }
            }
        });
        this.items = items;
    }

    /**
     * One picture address per item, in the items' order.
     */
    public static List<String> imagesOf(List<ContentItem> items) {
        List<String> urls = new ArrayList<>();
        // A null list gives an empty address list, so the pager shows no pages.
        if (items != null) {
            for (ContentItem item : items) {
                urls.add(imageOf(item));
            }
        }
        return urls;
    }

    /**
     * The item's picture; an issue without one falls back to its other picture fields.
     */
    public static String imageOf(ContentItem item) {
        // A null item yields a null address. When the item's own image is non-empty it is used,
        // and the first matching subtype is never consulted. Example: a MediaItem with an empty
        // image and issueImg "a.jpg" gives "a.jpg". A fallback that is itself empty is returned as
        // it is.
        String url = item == null ? null : item.image;
        if (TextUtils.isEmpty(url) && item instanceof MediaItem) {
            MediaItem media = (MediaItem) item;
            url = media.issueImg;
        } else if (TextUtils.isEmpty(url) && item instanceof Gallery) {
            url = ((Gallery) item).imageUrl;
        } else if (TextUtils.isEmpty(url) && item instanceof Gallery.GalleryImage) {
            url = ((Gallery.GalleryImage) item).imageUrl;
        }
        return url;
    }
}
