package app.ui.screens;

import android.view.View;

import app.parser.AppUtils;

/** Opens the second page of the screen. */
public class SecondToggleClickListener implements View.OnClickListener {
    public final ScreenFragment screen;

    public SecondToggleClickListener(ScreenFragment screen) {
        this.screen = screen;
    }

    @Override public void onClick(View v) {
        // secondPage is read at click time, so changes made after construction apply.
        AppUtils.openPage(screen.host, screen.secondPage);
    }
}
