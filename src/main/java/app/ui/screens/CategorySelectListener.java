/*
 * Handles a pick in the category popup of ContactUsFragment: it shows the chosen entry in
 * categoryText and then closes categoryPopup.
 */
package app.ui.screens;

import app.home.cards.PopupListAdapter;

import java.util.List;

public class CategorySelectListener implements PopupListAdapter.OnPopupItemClickListener
{
    public final ContactUsFragment fragment;
    public final List items;

    public CategorySelectListener(ContactUsFragment fragment, List items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(PopupListAdapter.TextViewHolder holder, int position)
    {
        // Each entry in items must be a String, and position must index into the same list the
        // popup shows.
        String item = (String) items.get(position);
        fragment.categoryText.setText(item);

        fragment.categoryPopup.dismiss();
    }
}
