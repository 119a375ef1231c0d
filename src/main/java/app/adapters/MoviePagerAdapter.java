/*
 * Reuses the card movie pager's page drawing but handles taps itself. The parent is built with no
 * click listener, and each page it instantiates gets one shared listener on the page and on its
 * trailer label. That listener reaches MainActivityEMAG by casting the callback to
 * MenuItemCallback. It then opens the tapped item with the activity's requested fragment.
 */
package app.adapters;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.AppUtils;
import app.model.ContentItem;
import app.profile.MenuItemCallback;

import com.my.tv.emag.MainActivityEMAG;

import java.util.List;

/**
 * The movie pager of app.home.cards for the magazine's movies screen: the pages are drawn the
 * same way, and a tap on a page or on its trailer label opens the item in MainActivityEMAG.
 */
public class MoviePagerAdapter extends app.home.cards.MoviePagerAdapter {

    public final MediaAdapter.ResultCallback callback;

    public MoviePagerAdapter(Context context, List<ContentItem> items, String bannerType, MediaAdapter.ResultCallback callback) {
        // No listener goes to the parent; taps are wired per page in instantiateItem instead.
        super(context, items, bannerType, null);
        this.callback = callback;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The parent builds and adds the page; this override only sets the listeners on it.
        View page = (View) super.instantiateItem(container, position);
        View.OnClickListener openItem = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback must be a MenuItemCallback, which knows the movies screen.
                if (callback != null) {
                    MainActivityEMAG activity = ((MenuItemCallback) callback).source.mediaActivity;
                    // items is the parent's list, indexed by the position captured when the page
                    // was created.
                    AppUtils.openContentItem(activity, items.get(position), activity.requestedFragment);
                }
            }
        };
        page.setOnClickListener(openItem);
        // The page layout must contain tv_trailer, otherwise findViewById returns null and this
        // call throws.
        page.findViewById(R.id.tv_trailer).setOnClickListener(openItem);
        return page;
    }
}
