/*
 * Shows the search page's categories as a drop-down under its category layout. Each click
 * dismisses any open popup and inflates a new RecyclerView popup as wide as the anchor. The popup
 * is filled through a PopupAdapter whose picks go to SearchCategoryPickerListener, and the anchor
 * is marked selected before the dismiss listener is attached. Nothing happens while the category
 * list is null or empty.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PopupAdapter;
import app.model.Category;

import java.util.ArrayList;

public class DropdownClickListener implements View.OnClickListener {
    public final SearchFragment page;

    public DropdownClickListener(SearchFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Category> categories = page.categories;
        if(categories != null && categories.size() > 0) {
            // Copied into a list of Object, the item type PopupAdapter takes. The same list
            // instance is given to both the adapter and the picker listener.
            ArrayList<Object> items = new ArrayList<Object>();
            items.addAll(page.categories);

            final SearchFragment fragment = page;
            final View anchorView = fragment.categoryLayout;

            // categoryPopup holds a single popup, so the open one is closed before the field is
            // replaced.
            if (fragment.categoryPopup != null) {
                fragment.categoryPopup.dismiss();
            }

            LayoutInflater layoutInflater = (LayoutInflater) fragment.activity.getApplicationContext()
                    .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.layout_popup_emag, null);
            RecyclerView popupRecycler = (RecyclerView) popupView.findViewById(R.id.recycler_popup);
            popupRecycler.setLayoutManager(new LinearLayoutManager(fragment.activity));
            // The last argument makes the popup focusable, so it receives key input while it is
            // shown.
            fragment.categoryPopup = new PopupWindow(
                    popupView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupRecycler.setBackgroundColor(fragment.activity.getResources().getColor(R.color.bg_dropdown_common));
            PopupAdapter popupAdapter = new PopupAdapter(
                    fragment.activity, items, "",
                    new SearchCategoryPickerListener(fragment, items));
            anchorView.setSelected(true);
            fragment.categoryPopup.setOnDismissListener(new SearchPopupDismissListener(fragment, anchorView));
            popupRecycler.setAdapter(popupAdapter);

            if (fragment.categoryPopup != null) {
                fragment.categoryPopup.showAsDropDown(anchorView, 0, 0);
            }
        }
    }
}
