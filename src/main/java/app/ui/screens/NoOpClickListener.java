package app.ui.screens;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public class NoOpClickListener implements View.OnClickListener {
    /**
     * The host argument is accepted but not kept.
     */
    public NoOpClickListener(PageFragment host) {
    }

    @Override
    public void onClick(View v) {
    }
}
