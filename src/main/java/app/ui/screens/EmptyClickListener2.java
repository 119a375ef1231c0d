/*
 * Click listener that ignores every click; its fragment argument is not kept.
 */
package app.ui.screens;

import android.view.View;

public class EmptyClickListener2 implements View.OnClickListener {
    public EmptyClickListener2(PageFragment fragment) {}

    @Override
    public void onClick(View v) { 
    }
}
