/*
 * On click, opens the pager item at selectedIndex through AppUtils.openContentItem in the media
 * activity. Nothing happens while the item list is null or empty.
 */
package app.profile;

import android.view.View;

import app.dialog.AppUtils;

public class CurrentItemClickListener implements View.OnClickListener {
    public final MovieDetailFragment page;

    public CurrentItemClickListener(MovieDetailFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.pagerItems != null && page.pagerItems.size() > 0) {
            AppUtils.openContentItem(page.mediaActivity, page.pagerItems.get(page.selectedIndex), page.mediaActivity.requestedFragment);
        }
    }
}
