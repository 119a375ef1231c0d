/*
 * Handles a pick in a ContactFragment category popup: it shows the chosen entry in categoryText,
 * which sendCallback later sends as contact_type, and closes the popup.
 */
package app.profile;

import java.util.List;

import app.adapters.PopupAdapter;

public class PopupItemClickListener implements PopupAdapter.OnPopupItemClickListener {

    private final ContactFragment owner;
    private final List items;

    public PopupItemClickListener(ContactFragment owner, List categories) {
        this.owner = owner;
        this.items = categories;
    }

    @Override
    public void onItemClick(PopupAdapter.TextViewHolder holder, int position) {
        // The raw list is cast item by item, so a non-String entry throws ClassCastException here.
        String itemString = (String) items.get(position);
        owner.categoryText.setText(itemString);
        owner.categoryPopup.dismiss();

    }
}
