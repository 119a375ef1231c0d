/*
 * On click, copies the list page's categories into a new list and passes it to showDropDownPopup,
 * anchored at the category layout. Nothing happens while categories is null or empty.
 */
package app.profile;

import android.view.View;

import app.model.Category;

import java.util.ArrayList;

public class ListClickListener implements View.OnClickListener {
    public final EmagListFragment page;

    public ListClickListener(EmagListFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Category> categories = page.categories;
        if(categories != null && categories.size() > 0) {
            ArrayList<Object> items = new ArrayList<Object>();
            items.addAll(page.categories);
            EmagListFragment.showDropDownPopup(page, page.categoryLayout, items);
        }
    }
}
