/*
 * Dialog button handler that sends the text typed in the field to the owner's current device as a
 * pairing key, then closes the keyboard.
 */
package app.connect;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SendPairingKeyListener implements DialogInterface.OnClickListener {
    public final CastManager owner;
    public final EditText input;
    public final InputMethodManager inputManager;
    public SendPairingKeyListener(final CastManager owner, final EditText inputText, final InputMethodManager inputMan){
        this.owner = owner;
        this.input = inputText;
        this.inputManager = inputMan;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no device is selected, nothing happens, and the keyboard also stays open.
        if (owner.device != null) {
            // The text is sent as typed, with no trimming or checking, so an empty field sends an
            // empty key.
            String value = input.getText().toString();
            owner.device.sendPairingKey(value);
            inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }

    }

}
