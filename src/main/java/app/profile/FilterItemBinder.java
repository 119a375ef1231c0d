/*
 * Routes a tapped popup row to the host fragment. A Category row reloads page 1 for that
 * category's id, shows its title, and resets the sort label to latest and clears the search text.
 * A String row becomes the sort label and reloads page 1 with the current category filter.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import java.util.List;

import app.adapters.PopupAdapter;
import app.model.Category;

/** Applies the category or sort chosen in the popup list and closes the popup. */
public class FilterItemBinder implements PopupAdapter.OnPopupItemClickListener {
  public final EmagListFragment host;
  public final List items;

  public FilterItemBinder(EmagListFragment host, List items) {
    this.host = host;
    this.items = items;
  }

  @Override
  public void onItemClick(PopupAdapter.TextViewHolder viewHolder, int position) {
    Object row = items.get(position);
    if (row instanceof Category) {
      Category category = (Category) row;
      host.loadPage(1, category.id);
      host.categoryText.setText(category.title);
      host.sortText.setText(host.activity.getString(R.string.str_latest));
      host.searchText.setText("");
    } else if (row instanceof String) {
      String sortLabel = (String) row;
      host.sortLabel = sortLabel;
      host.sortText.setText(sortLabel);
      host.loadPage(1, host.categoryFilter);
    }
    // Dismiss runs on every click, even when the row is neither type and nothing reloads.
    host.popupWindow.dismiss();
  }
}
