/*
 * Editor action listener for the ProgramFragment search field. On the IME search action it hides
 * the keyboard and, on phones only, collapses the field back to its search icon.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.parser.AppUtils;

/** Handles the search action of the search field. */
public class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
    public final ProgramFragment fragment;

    public SearchEditorActionListener3(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            int currentSort = ProgramFragment.NO_ARG;
            ProgramFragment.hideSearchKeyboard(fragment);
            // Tablets keep the search field visible, and phones swap it back to the icon.
            if (!AppUtils.isTablet(fragment.activity)) {
                fragment.searchIcon.setVisibility(View.VISIBLE);
                fragment.searchField.setVisibility(View.GONE);
            }
            // Returning true consumes the search action so the IME skips its default handling, and
            // any other action id returns false.
            handled = true;
        }
        return handled;
    }
}
