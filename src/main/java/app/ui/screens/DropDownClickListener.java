/*
 * Opens a category drop-down under the owner's category layout when tapped. Each tap dismisses any
 * popup the owner already holds, inflates a new list popup, fills it with a copy of the owner's
 * categories and stores it back in the owner. Picks go to a CategorySelectListener2 over that same
 * copied list, and an AnchorDeselectListener clears the anchor highlight when the popup closes.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.home.cards.PopupListAdapter;

/**
 * Toggles the category drop-down when the dropdown layout is tapped.
 */
public class DropDownClickListener implements View.OnClickListener { public final SearchFragment2 owner;
    public DropDownClickListener(final SearchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Nothing is built while the category list is null or empty, so taps made before
        // categories load do nothing.
        if (owner.categories == null || owner.categories.size() <= 0) return;
        ArrayList<Object> items = new ArrayList<>();
        items.addAll(owner.categories);
        View anchor = owner.categoryLayout;
        // Dismissing the old popup runs its deselect listener here, before the anchor is selected
        // again further down.
        if (owner.categoryPopup != null) owner.categoryPopup.dismiss();
        final View popupView = ((LayoutInflater) owner.mainActivity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_popup, null);
        RecyclerView recycler = popupView.findViewById(R.id.recycler_popup);
        recycler.setLayoutManager(new LinearLayoutManager(owner.mainActivity));
        // The popup is as wide as the anchor and only as tall as its list.
        owner.categoryPopup = new PopupWindow(popupView,
                anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recycler.setBackgroundResource(R.drawable.bg_drop_down_recycler_common);
        PopupListAdapter adapter = new PopupListAdapter(owner.mainActivity, items, "",
                new CategorySelectListener2(owner, items));
        anchor.setSelected(true);
        owner.categoryPopup.setOnDismissListener(new AnchorDeselectListener(owner, anchor));
        recycler.setAdapter(adapter);
        if (owner.categoryPopup != null) owner.categoryPopup.showAsDropDown(anchor, 0, 0);
    }
}
