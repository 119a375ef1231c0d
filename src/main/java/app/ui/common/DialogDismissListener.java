/*
 * Click listener that closes the dialog given to its constructor, held in the field named
 * listener.
 */
package app.ui.common;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog listener;

    public DialogDismissListener(Dialog dialog) {
        listener = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.dismiss();
    }
}
