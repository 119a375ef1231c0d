package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

/** Opens the first page of the screen. */
public class ToggleClickListener implements View.OnClickListener {
    public final UserRegisterFragment screen;

    public ToggleClickListener(UserRegisterFragment screen) {
        this.screen = screen;
    }

    @Override public void onClick(View v) {
        // firstPage is read at click time, so a later change to it takes effect.
        AppUtils.hideKeyboard(screen.host, screen.firstPage);
    }
}
