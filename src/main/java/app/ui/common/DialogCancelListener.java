/*
 * Click listener that dismisses the dialog given to its constructor, kept in the field named
 * listener.
 */
package app.ui.common;

import android.app.Dialog;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final Dialog listener;

    public DialogCancelListener(Dialog dialog) {
        listener = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.dismiss();
    }
}
