/*
 * Click handler that asks AppUtils to hide the keyboard, passing the register screen's host and
 * its top bar frame.
 */
package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

public class ScreenClickListener implements View.OnClickListener {
    public final UserRegisterFragment screen;

    public ScreenClickListener(UserRegisterFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(screen.host, screen.topBarFrame);
    }
}
