/*
 * On click, opens the list fragment's media item at the pendingCount index through the helper,
 * passing the activity and its requested fragment, but only when the media list is non-null and
 * non-empty.
 */
package app.ui.screens;

import android.view.View;

import app.ui.common.AppHelper;

import app.model.ContentItem;

import java.util.List;

public class ItemClickListener implements View.OnClickListener {

    public final ListFragment host;

    public ItemClickListener(ListFragment host) {

        this.host = host;
    }

    @Override
    public void onClick(View view) {

        List<ContentItem> tempShowItemList = host.mediaItems;
        if (tempShowItemList != null && tempShowItemList.size() > 0) {
            AppHelper.openContent(host.activity, host.mediaItems.get(host.pendingCount), host.activity.requestedFragment);
        }
    }
}
