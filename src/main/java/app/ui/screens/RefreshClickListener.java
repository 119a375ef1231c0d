/*
 * On click, only asks the program fragment's static helper to hide the search keyboard; nothing
 * else happens.
 */
package app.ui.screens;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final ProgramFragment fragment;

    public RefreshClickListener(ProgramFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        ProgramFragment.hideSearchKeyboard(fragment);
    }
}
