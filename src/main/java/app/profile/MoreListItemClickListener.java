/*
 * Opens a tapped home-section item. Each click hands the content item to AppUtils.openContentItem,
 * together with the program fragment's activity and that activity's current requestedFragment
 * value. The holder, view holder and position arguments are not used.
 */
package app.profile;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AppUtils;
import app.model.ContentItem;

import com.my.tv.emag.MainActivityEMAG;

public class MoreListItemClickListener implements app.adapters.HomeSectionAdapter.ItemClickListener {
    public final ProgramFragment listFragment;


    public MoreListItemClickListener(ProgramFragment programFragment) { this.listFragment = programFragment; }


    @Override
    public void onItemClick(app.adapters.HomeSectionAdapter.CategoryViewHolder categoryViewHolder, RecyclerView.ViewHolder viewHolder, int position, int itemPosition, ContentItem contentItem) {
        MainActivityEMAG mainActivityEMAG = listFragment.activity;
        AppUtils.openContentItem(mainActivityEMAG, contentItem, mainActivityEMAG.requestedFragment);
    }
}
