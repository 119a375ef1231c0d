/*
 * Builds the category dropdown each time the anchor view is clicked and shows it under that view.
 * The labels are read from string resources in a fixed order, and that list is handed to both the
 * adapter and the selection listener. The popup lives in the fragment's categoryPopup field, so a
 * second click replaces the first popup.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.home.cards.PopupListAdapter;

// Dropdown with the 5 message categories.
public class FeedbackMenuClickListener implements View.OnClickListener {
    public final ContactUsFragment owner;
    @Override
    public void onClick(View v) {
        ArrayList<Object> menuList = new ArrayList<Object>();
        menuList.add(owner.mainActivity.getString(R.string.str_inquiry));
        menuList.add(owner.mainActivity.getString(R.string.str_suggestion));
        menuList.add(owner.mainActivity.getString(R.string.str_complaint));
        menuList.add(owner.mainActivity.getString(R.string.str_thanking));
        menuList.add(owner.mainActivity.getString(R.string.str_e_service));
        // Closes a popup left open by an earlier click, so two dropdowns are never stacked on the
        // anchor.
        if (owner.categoryPopup != null) {
            owner.categoryPopup.dismiss();
        }
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) owner.mainActivity.getApplicationContext()
                .getSystemService("layout_inflater");
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerChannels = popupView.findViewById(R.id.recycler_popup);
        recyclerChannels.setBackgroundColor(owner.mainActivity.getResources().getColor(R.color.bg_dropdown_common));
        recyclerChannels.setLayoutManager(new LinearLayoutManager(owner.mainActivity));
        // The popup is as wide as the anchor and its height is WRAP_CONTENT (-2). It is focusable,
        // so it takes input focus while shown.
        owner.categoryPopup = new PopupWindow(popupView, v.getWidth(), -2, true);
        PopupListAdapter channelAdapter = new PopupListAdapter(owner.mainActivity, menuList, "",
                new CategorySelectListener(owner, menuList));
        recyclerChannels.setAdapter(channelAdapter);
        // The anchor stays selected while the popup is open. The dismiss listener is given the
        // same view.
        v.setSelected(true);
        owner.categoryPopup.setOnDismissListener(new DeselectOnDismissListener(owner, v));
        PopupWindow popupWindow = owner.categoryPopup;
        if (popupWindow != null) {
            popupWindow.showAsDropDown(v, 0, 0);
        }
    }
    public FeedbackMenuClickListener(ContactUsFragment f) { this.owner = f; }
}
