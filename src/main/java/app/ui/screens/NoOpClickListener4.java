/*
 * Click listener that does nothing; the GameListFragment argument is accepted but not kept.
 */
package app.ui.screens;

import android.view.View;

public class NoOpClickListener4 implements View.OnClickListener {
    public NoOpClickListener4(GameListFragment homeFragment) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
