/*
 * List click handler that takes the tapped device, starts connecting to it, and shows a spinner
 * while the connection runs.
 */
package app.connect;

import ae.admedia.majid.emag.R;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.connectsdk.device.ConnectableDevice;

public class DeviceClickListener implements AdapterView.OnItemClickListener {
    public final CastManager owner;

    public DeviceClickListener(final CastManager owner){
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Log.d( "click123_", "onItemClick");
        // The picker dialog is closed first, so only the progress dialog stays on screen.
        owner.dialog.cancel();
        owner.device = (ConnectableDevice) parent.getItemAtPosition(pos);
        Log.d( "click123_connevice", String.valueOf(owner.device));
        // The owner is registered as the device's listener before connect() is called, so it
        // receives the connection events that follow.
        owner.device.addListener(owner);
        owner.device.connect();
        // A new progress dialog replaces any stored one and is kept on the owner, so it can be
        // reached after this method returns.
        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setMessage(owner.context.getString(R.string.str_connecting));
        owner.progressDialog.setIndeterminate(true);
        owner.progressDialog.show();
    }
}
