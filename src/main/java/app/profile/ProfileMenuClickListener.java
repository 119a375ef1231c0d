/*
 * Opens a dropdown of five contact categories under the clicked view. Any popup already held by
 * the contact form is dismissed first, so at most one is showing. The new popup is stored back on
 * the form as categoryPopup. A PopupItemClickListener given the same item list handles choices,
 * and a PopupDismissListener2 given the anchor view handles closing.
 */
package app.profile;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.PopupAdapter;

public class ProfileMenuClickListener implements View.OnClickListener {
    public final ContactFragment owner;

    public ProfileMenuClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The list is rebuilt on each click from string resources, so it follows the current
        // locale.
        final ArrayList<Object> popupItems = new ArrayList<>();
        popupItems.add(owner.activity.getString(R.string.str_inquiry));
        popupItems.add(owner.activity.getString(R.string.str_suggestion));
        popupItems.add(owner.activity.getString(R.string.str_complaint));
        popupItems.add(owner.activity.getString(R.string.str_thanking));
        popupItems.add(owner.activity.getString(R.string.str_e_service));

        // Dismisses the previous popup before replacing the reference, so it is not left open.
        PopupWindow popupWindow = owner.categoryPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Inflates with the application context and a null parent; the popup's own layout params
        // apply once it is shown.
        LayoutInflater layoutInflater = (LayoutInflater) owner.activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_emag, null);
        RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
        recyclerPopup.setBackgroundColor(owner.activity.getResources().getColor(R.color.bg_dropdown_common));


        recyclerPopup.setLayoutManager(new LinearLayoutManager(owner.activity));
        // The popup is as wide as the clicked view and as tall as its content; true makes it
        // focusable.
        owner.categoryPopup = new PopupWindow(popupView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recyclerPopup.setAdapter(new PopupAdapter(owner.activity, popupItems, "", new PopupItemClickListener(owner, popupItems)));
        // The anchor is marked selected while the popup is open; the dismiss listener receives the
        // same view.
        v.setSelected(true);
        owner.categoryPopup.setOnDismissListener(new PopupDismissListener2(owner, v));
        // Reads the field again, so the popup just stored is the one shown, directly below the
        // anchor.
        PopupWindow popupWindow2 = owner.categoryPopup;
        if (popupWindow2 != null) {
            popupWindow2.showAsDropDown(v, 0, 0);
        }

    }
}
