/*
 * Handles a pick in SearchFragment's category popup: a Category item restarts the search from page
 * 1 in that category with the fragment's lastQuery and shows the category name in categoryLabel.
 */
package app.profile;

import java.util.List;

import app.adapters.PopupAdapter;
import app.model.Category;

public class SearchCategoryPickerListener implements PopupAdapter.OnPopupItemClickListener {
    private final SearchFragment owner;
    private final List items;

    public SearchCategoryPickerListener(SearchFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(PopupAdapter.TextViewHolder holder, int position) {
        Object object = items.get(position);
        if (object instanceof Category) {
            Category category = (Category) object;
            // startSearch sends nothing when lastQuery is empty, though the label below is still
            // updated.
            owner.startSearch(1, category.id, owner.lastQuery);
            owner.categoryLabel.setText(category.name);
        }
        // The popup is dismissed for every position, whether or not the item is a Category.
        owner.categoryPopup.dismiss();
    }
}
