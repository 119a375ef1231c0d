/*
 * Click handler that asks AppUtils.hideKeyboard to hide the soft keyboard, using the register
 * screen's host and its second page view.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

/** Opens the second page of the screen. */
public class SecondToggleClickListener implements View.OnClickListener {
    public final UserRegisterFragment screen;

    public SecondToggleClickListener(UserRegisterFragment screen) {
        this.screen = screen;
    }

    @Override public void onClick(View v) {
        AppUtils.hideKeyboard(screen.host, screen.secondPage);
    }
}
