/*
 * Handles a pick in the country popup: copies the chosen country's phone code, flag image, name
 * and code onto the fragment, then closes the popup.
 */
package app.profile;

import app.adapters.PopupAdapter;
import app.model.CountryItem;
import app.parser.FlagResolver;

import java.util.List;

public class SelectionListener implements PopupAdapter.OnPopupItemClickListener {

    public final ProfileChangeFragment popup;
    public final List items;

    public SelectionListener(ProfileChangeFragment popup, List items) {
        this.popup = popup;
        this.items = items;
    }

    @Override
    public void onItemClick(PopupAdapter.TextViewHolder holder, int pos) {
        Object item = items.get(pos);
        // A picked entry that is not a country changes nothing on the fragment, but the popup
        // still closes.
        if (item instanceof CountryItem) {
            CountryItem country = (CountryItem) item;
            popup.phoneCode = country.phoneCode;
            popup.countryCodeImage.setImageResource(FlagResolver.getFlagResource(country.code));
            popup.country = country.name;
            popup.countryCode = country.code;
        }
        popup.countryPopup.dismiss();
    }
}
