// Stand-in for Connect SDK 1.6 com.connectsdk.device.DevicePicker (not served by the registry): a dialog
// listing the devices found so far (kept up to date while it shows).
package com.connectsdk.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;

public class DevicePicker {

    private final Activity activity;
    private AlertDialog pickerDialog;
    private ConnectableDevice pickedDevice;

    public DevicePicker(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog getPickerDialog(String title, final AdapterView.OnItemClickListener listener) {
        final ArrayAdapter<ConnectableDevice> adapter = new ArrayAdapter<ConnectableDevice>(activity,
                android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getFriendlyName());
                return view;
            }
        };
        final DiscoveryManager manager = DiscoveryManager.getInstance();
        adapter.addAll(manager.getCompatibleDevices().values());
        final DiscoveryManagerListener updater = new DiscoveryManagerListener() {
            @Override
            public void onDeviceAdded(DiscoveryManager m, ConnectableDevice device) {
                if (!isPickerShowing()) {
                    m.removeListener(this);
                    return;
                }
                if (adapter.getPosition(device) < 0 && m.getCompatibleDevices().containsValue(device)) {
                    adapter.add(device);
                }
            }

            @Override
            public void onDeviceUpdated(DiscoveryManager m, ConnectableDevice device) {
                if (!isPickerShowing()) {
                    m.removeListener(this);
                    return;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDeviceRemoved(DiscoveryManager m, ConnectableDevice device) {
                if (!isPickerShowing()) {
                    m.removeListener(this);
                    return;
                }
                adapter.remove(device);
            }

            @Override
            public void onDiscoveryFailed(DiscoveryManager m, ServiceCommandError error) {
            }
        };
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            pickedDevice = adapter.getItem(position);
            listener.onItemClick(parent, view, position, id);
        });
        pickerDialog = new AlertDialog.Builder(activity).setTitle(title).setView(list)
                .setNegativeButton(android.R.string.cancel, null).create();
        pickerDialog.setOnShowListener(dialog -> manager.addListener(updater));
        return pickerDialog;
    }

    private boolean isPickerShowing() {
        return pickerDialog != null && pickerDialog.isShowing();
    }

    /** Closes the picker and drops a device that is still waiting to be paired. */
    public void cancelPicker() {
        if (pickedDevice != null && !pickedDevice.isConnected()) {
            pickedDevice.cancelPairing();
        }
        pickedDevice = null;
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }
}
