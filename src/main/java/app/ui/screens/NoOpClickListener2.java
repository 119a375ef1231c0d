package app.ui.screens;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public class NoOpClickListener2 implements View.OnClickListener {
    public NoOpClickListener2(PageFragment host) {
    }

    @Override
    public void onClick(View v) {
    }
}
