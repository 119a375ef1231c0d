/*
 * Dialog button handler that cancels the device picker and then shows the owner's stored dialog
 * again.
 */
package app.connect;

import android.content.DialogInterface;

import com.connectsdk.device.DevicePicker;

public class CancelPickerListener implements DialogInterface.OnClickListener {

    public final CastManager owner;
    public final DevicePicker picker;
    public CancelPickerListener(final CastManager owner, final DevicePicker picker){
        this.owner = owner;
        this.picker  = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.cancelPicker();
        // owner.dialog must already be built before this runs, because it is shown right after the
        // picker is cancelled.
        owner.dialog.show();
    }
}
