package app.ui.screens;

import java.util.List;

import app.home.cards.PopupListAdapter;
import app.model.SectionModel;

/**
 * Handles a pick in the category popup by searching the chosen category with the current text.
 */
public class CategorySelectListener2 implements PopupListAdapter.OnPopupItemClickListener {
    public final List items;
    public final SearchFragment2 screen;

    public CategorySelectListener2(SearchFragment2 screen, List items) {
        this.screen = screen;
        this.items = items;
    }

    @Override
    public void onItemClick(final PopupListAdapter.TextViewHolder vh, int position) {
        // An item that is not a SectionModel only closes the popup.
        Object model = items.get(position);
        if (model instanceof SectionModel) {
            SectionModel category = (SectionModel) model;
            // The id is passed as the category id. The "All" entry's id makes performSearch
            // drop the filter.
            SearchFragment2.performSearch(screen, 1, category.id, screen.searchText);
            screen.categoryText.setText(category.subtitle);
        }

        // dismiss the popup window when a list item is clicked
        screen.categoryPopup.dismiss();
    }
}
