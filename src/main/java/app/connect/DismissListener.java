/*
 * Clears the owner's showing flag whenever the dialog is dismissed, so the owner can tell that the
 * dialog is closed.
 */
package app.connect;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final CastManager owner;

    public DismissListener(final CastManager owner){
        this.owner = owner;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
    }

}
