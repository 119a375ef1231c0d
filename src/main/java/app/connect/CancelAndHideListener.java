/*
 * Dialog button handler that cancels the device picker and closes the on-screen keyboard that was
 * opened for the text field it was given.
 */
package app.connect;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.connectsdk.device.DevicePicker;

public class CancelAndHideListener implements DialogInterface.OnClickListener {
    
    public final DevicePicker picker;
    public final InputMethodManager inputManager;
    public final EditText input;

    public CancelAndHideListener(
            final CastManager owner, final DevicePicker picker,
            final InputMethodManager imeManager, final EditText inputText){
        this.picker = picker;
        this.inputManager= imeManager;
        this.input = inputText;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.cancelPicker();
        // The keyboard is closed through the field's window token, so the same EditText shown in
        // the dialog must be passed in. The flag value 0 requests no special hide behaviour.
        inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);



    }
}
