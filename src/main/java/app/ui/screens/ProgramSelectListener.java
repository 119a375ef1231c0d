/*
 * Handles taps in the ProgramFragment's category popup, whose items mix SectionModel sections and
 * sort-option strings. A section reloads page 1 of programs for that section id and resets the
 * sort label and search text. A sort string sets the fragment's orderSuffix and reloads page 1 for
 * the current genre. The popup is dismissed after any tap.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import app.home.cards.PopupListAdapter;
import app.model.SectionModel;

import java.util.List;

public class ProgramSelectListener implements PopupListAdapter.OnPopupItemClickListener {
    public final ProgramFragment owner;
    public final List items;

    @Override
    public void onItemClick(PopupListAdapter.TextViewHolder holder, int position) {
        Object object1 = items.get(position);
        if (object1 instanceof SectionModel) {
            SectionModel sectionModel1 = (SectionModel) object1;
            owner.loadPrograms(1, sectionModel1.id);
            owner.sortText.setText(owner.activity.getString(R.string.str_latest));
            owner.searchField.setText("");

        } else if (object1 instanceof String) {
            String sorter = (String) object1;
            // Labels are matched against localized string resources. An unrecognised label falls
            // back to "no", and the featured option adds a "&custom_order=yes" segment.
            if (sorter.equals(owner.activity.getString(R.string.str_latest_program_video))) {
                owner.orderSuffix = "yes";
            } else if (sorter.equals(owner.activity.getString(R.string.str_alphabatics_program_video))) {
                owner.orderSuffix = "alphabet";
            } else if (sorter.equals(owner.activity.getString(R.string.str_sorting_featured_program))) {
                owner.orderSuffix = "no&custom_order=yes";
            } else {
                owner.orderSuffix = "no";
            }

            owner.sortText.setText(sorter);
            owner.loadPrograms(1, owner.genre);
        }
        owner.categoryPopup.dismiss();
    }

    public ProgramSelectListener(ProgramFragment context, List items) {
        this.owner = context;
        this.items = items;
    }
}
