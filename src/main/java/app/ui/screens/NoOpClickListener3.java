/*
 * Click listener that does nothing; the host passed to its constructor is discarded.
 */
package app.ui.screens;

import android.view.View;

public class NoOpClickListener3 implements View.OnClickListener {

    public NoOpClickListener3(HostFragment host) {
    }

    @Override
    public void onClick(View view) {

    }
}
