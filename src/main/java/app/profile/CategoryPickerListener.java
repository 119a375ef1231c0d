/*
 * Handles a pick in MovieDetailFragment's category popup: a Category item reloads that fragment's
 * shows from page 1 under the category id and puts the category name in seasonTV.
 */
package app.profile;

import java.util.List;

import app.adapters.PopupAdapter;
import app.model.Category;

public class CategoryPickerListener implements PopupAdapter.OnPopupItemClickListener {
    private final MovieDetailFragment owner;
    private final List items;

    public CategoryPickerListener(MovieDetailFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(PopupAdapter.TextViewHolder holder, int position) {
        Object object = items.get(position);
        if (object instanceof Category) {
            Category category = (Category) object;
            MovieDetailFragment.loadShows(owner, 1, category.id);
            owner.seasonTV.setText(category.name);
        }
        // The popup closes on every pick, whether or not the item is a Category.
        owner.popupWindow.dismiss();
    }
}
