/*
 * When the banner pager reports a selected item, opens that item with AppUtils.openContentItem in
 * the detail page's media activity, passing the activity's requestedFragment. The position is not
 * used.
 */
package app.profile;

import com.my.tv.emag.MainActivityEMAG;

import app.adapters.BannerPagerAdapter;
import app.dialog.AppUtils;

import app.model.ContentItem;

public class ItemSelectListener implements BannerPagerAdapter.ItemSelectCallback {
    public final MovieDetailFragment page;

    public ItemSelectListener(MovieDetailFragment page){
        this.page = page;
    }

    @Override
    public void onItemSelected(int position, ContentItem item) {
        MainActivityEMAG activity = page.mediaActivity;
        AppUtils.openContentItem(activity, item, activity.requestedFragment);
    }
}
