/*
 * On every click, passes its stored ProgramFragment to the static
 * ProgramFragment.hideSearchKeyboard and does nothing else.
 */
package app.ui.screens;

import android.view.View;

public class RetryClickListener3 implements View.OnClickListener {
    public final ProgramFragment presenter;

    public RetryClickListener3(ProgramFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ProgramFragment.hideSearchKeyboard(this.presenter);
    }
}
