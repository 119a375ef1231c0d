/*
 * Opens the category drop-down anchored at the fragment's categoryLayout and passes it a new list
 * holding the current categories. Nothing happens while categories is null or empty.
 */
package app.ui.screens;

import android.view.View;

import app.model.SectionModel;

import java.util.ArrayList;

public class ListOpenClickListener implements View.OnClickListener
{
    public final SuggestionsFragment listFragment;

    public ListOpenClickListener(SuggestionsFragment listFragment)
    {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View v)
    {
        if ((this.listFragment.categories != null) && (this.listFragment.categories.size() > 0))
        {
            ArrayList<SectionModel> categoryItems = new ArrayList<>();
            categoryItems.addAll(this.listFragment.categories);
            SuggestionsFragment.showDropDownPopup(this.listFragment, this.listFragment.categoryLayout, categoryItems);
        }
    }
}
