package app.profile;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import content.ContentItem;

import com.my.tv.emag.MainActivityEMAG;

public class MoreListItemClickListener implements app.adapters.HomeSectionAdapter.ItemClickListener {
    public final ProgramFragment listFragment;


    public MoreListItemClickListener(ProgramFragment programFragment) { this.listFragment = programFragment; }


    /**
     * Opens the tapped item, passing along the activity's current requestedFragment. Both view
     * holders and both positions are ignored.
     */
    @Override
    public void onItemClick(app.adapters.HomeSectionAdapter.CategoryViewHolder categoryViewHolder, RecyclerView.a0 viewHolder, int position, int itemPosition, ContentItem contentItem) {
        MainActivityEMAG mainActivityEMAG = listFragment.activity;
        AppUtils.openItem(mainActivityEMAG, contentItem, mainActivityEMAG.requestedFragment);
    }
}
