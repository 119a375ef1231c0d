/*
 * Handles a tap in the popup list by copying the chosen entry into the registration fragment, then
 * closes the popup.
 */
package app.ui.screens;

import java.util.List;

import app.parser.FlagResolver;
import app.home.cards.PopupListAdapter;
import app.model.ContentModel;

public class CategoryPickerCallback implements PopupListAdapter.OnPopupItemClickListener {
    public final UserRegisterFragment owner;
    public final List items;
    @Override
    public void onItemClick(PopupListAdapter.TextViewHolder holder, int position) {
        Object selected = items.get(position);
        // Entries that are not ContentModel change no fields, but the popup is still dismissed
        // below.
        if (selected instanceof ContentModel) {
            ContentModel cm = (ContentModel) selected;
            // The entry's url becomes the phone code, and its type serves twice: as the flag
            // lookup key and as the stored country code.
            owner.phoneCode = cm.url;
            owner.countryCodeImage.setImageResource(FlagResolver.getFlagResource(cm.type));
            owner.country = cm.name;
            owner.countryCode = cm.type;
        }
        owner.popupWindow.dismiss();
    }
    public CategoryPickerCallback(UserRegisterFragment f, List items) {
        owner = f;
        this.items = items;
    }
}
