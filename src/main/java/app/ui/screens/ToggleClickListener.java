package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

/** Opens the first page of the screen. */
public class ToggleClickListener implements View.OnClickListener {
    public final ScreenFragment screen;

    public ToggleClickListener(ScreenFragment screen) {
        this.screen = screen;
    }

    @Override public void onClick(View v) {
        // firstPage is read at click time, so a later change to it takes effect.
        AppUtils.openPage(screen.host, screen.firstPage);
    }
}
