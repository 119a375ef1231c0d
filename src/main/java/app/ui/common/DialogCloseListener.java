/*
 * Click listener that dismisses the dialog given to its constructor, which is stored in the
 * listener field.
 */
package app.ui.common;

import android.app.Dialog;
import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final Dialog listener;

    public DialogCloseListener(Dialog dialog) {
        listener = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.dismiss();
    }
}
