/*
 * Click handler for ProgramFragment's sort control that shows three sort options in a PopupWindow
 * dropped below the sort layout. A choice goes to a ProgramSelectListener built with the same
 * list, and dismissal goes to a ViewDeselectListener for the anchor. The popup is kept in
 * categoryPopup so the next click can close it first.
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

/** Shows the sort options in a drop-down popup below the sort control. */
public class SortClickListener implements View.OnClickListener {
    public final ProgramFragment fragment;

    public SortClickListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hides any open search keyboard first so it does not cover the drop-down.
        ProgramFragment.hideSearchKeyboard(fragment);
        // This order fixes each option's position in the list that both the adapter and
        // ProgramSelectListener receive.
        ArrayList<Object> categoryNames = new ArrayList<>();
        categoryNames.add(fragment.activity.getString(R.string.str_sorting_featured_program));
        categoryNames.add(fragment.activity.getString(R.string.str_latest_program_video));
        categoryNames.add(fragment.activity.getString(R.string.str_alphabatics_program_video));

        View anchor = fragment.sortLayout;
        // Closing the previous popup first keeps at most one open per fragment.
        if (fragment.categoryPopup != null) {
            fragment.categoryPopup.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) fragment.activity
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because a PopupWindow supplies its own container.
        View popupView = layoutInflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
        recyclerView.setBackgroundResource(R.drawable.bg_drop_down_recycler_green);
        // The width matches the anchor so the list lines up under it, and focusable true lets the
        // popup take key input such as back.
        fragment.categoryPopup = new PopupWindow(popupView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupListAdapter popupListAdapter = new PopupListAdapter(fragment.activity, categoryNames, "", new ProgramSelectListener(fragment, categoryNames));
        recyclerView.setAdapter(popupListAdapter);
        // The anchor stays selected while the popup is open, and the dismiss listener is given
        // that anchor.
        anchor.setSelected(true);
        fragment.categoryPopup.setOnDismissListener(new ViewDeselectListener(fragment, anchor));

        if (fragment.categoryPopup != null) {
            fragment.categoryPopup.showAsDropDown(anchor, 0, 0);
        }
    }
}
