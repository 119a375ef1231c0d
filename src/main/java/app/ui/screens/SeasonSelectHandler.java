/*
 * Handles a row tap in the season popup built by ListFragment.onClick, where index points into
 * that popup's list copy. A SectionModel row reloads page 1 of its category and puts its subtitle
 * in the season label, and the popup is dismissed for any row.
 */
package app.ui.screens;

import app.home.cards.PopupListAdapter;
import app.model.SectionModel;

import java.util.List;

public class SeasonSelectHandler implements PopupListAdapter.OnPopupItemClickListener {
    public final ListFragment fragment;
    public final List list;

    public SeasonSelectHandler(ListFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(PopupListAdapter.TextViewHolder holder, int index) {
        Object channel = this.list.get(index);
        if (channel instanceof SectionModel) {
            SectionModel model = (SectionModel) channel;
            ListFragment.loadShows(this.fragment, 1, model.id);
            this.fragment.seasonText.setText(model.subtitle);
        }
        this.fragment.seasonPopup.dismiss();
    }
}
