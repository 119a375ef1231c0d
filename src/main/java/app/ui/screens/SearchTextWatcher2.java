/*
 * Reacts to each edit of the program search field: it stores the text as the fragment's search
 * term, shows the results list only when the text is non-empty, and calls loadPrograms with 1 and
 * the current genre.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher2 implements TextWatcher {
    public final ProgramFragment fragment;
    public boolean isUpdating;

    public SearchTextWatcher2(ProgramFragment fragment) {
        this.fragment = fragment;
        isUpdating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { 
        s.toString();
        // isUpdating blocks re-entry while this call runs, so a text change raised during the
        // reload returns at once instead of starting a nested reload.
        if (isUpdating) return;
        isUpdating = true;
        fragment.orderSearch = fragment.searchField.getText().toString();
        if (fragment.orderSearch.length() > 0) {
            fragment.mainRecycler.setVisibility(View.VISIBLE);
        } else {
            fragment.orderSearch = "";
            fragment.mainRecycler.setVisibility(View.GONE);
        }
        fragment.loadPrograms(1, fragment.genre);
        isUpdating = false;
    }

    @Override
    public void afterTextChanged(Editable s) { 
    }
}
