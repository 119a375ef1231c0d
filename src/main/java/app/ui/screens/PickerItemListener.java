/*
 * Handles a tap in the season popup. The item at the tapped position is looked up in the list
 * given at construction. If it is a season, the fragment loads that season's episodes for its
 * showId and shows the season title. The popup is dismissed after every tap, season or not.
 */
package app.ui.screens;

import app.home.cards.PopupListAdapter;
import app.model.ContentListModel;

import java.util.List;

public class PickerItemListener implements PopupListAdapter.OnPopupItemClickListener
{
    public final ShowDetailFragment pickerFragment;
    public final List items;

    public PickerItemListener(ShowDetailFragment pickerFragment, List items)
    {
        this.pickerFragment = pickerFragment;
        this.items = items;
    }

    @Override
    public void onItemClick(PopupListAdapter.TextViewHolder holder, int position)
    {
        Object item = this.items.get(position);
        if (item instanceof ContentListModel.SeasonItem)
        {
            ContentListModel.SeasonItem contentItem = (ContentListModel.SeasonItem) item;
            this.pickerFragment.loadEpisodes(this.pickerFragment.showId, contentItem.id);
            this.pickerFragment.seasonText.setText(contentItem.title);
        }

        this.pickerFragment.seasonPopup.dismiss();
    }
}
