/*
 * Holds the app's single cast session as a lazily created singleton, which Connect SDK calls back
 * both as discovery listener and as device listener. attach() binds an activity and its cast
 * button, and the button broadcasts ACTION_OPEN_CAST. The receiver then opens the picker or the
 * session dialog. A picked device's callbacks lead to onDeviceReady, a pairing dialog or
 * onConnectionFailed, and disconnect() or a lost device ends the session. Every state change ends
 * in refreshDevices, so the button follows connectedDevice and the discovered list. context and
 * discoveryManager are public fields this class never sets, and the steps that need them are
 * skipped while they are null.
 */
package app.connect;

import ae.admedia.majid.emag.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.device.DevicePicker;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.my.tv.exoplayermodule.services.CastService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.playback.control.PlaybackControlCallback;
import app.util.TrackUtils;

/**
 * The one cast session of the app. It follows Connect SDK discovery, drives the cast button the
 * player attaches, shows the TV picker and the pairing dialogs, and tells the registered playback
 * listeners when a TV is ready (onStart) or gone (onStop).
 */
public class CastManager implements DiscoveryManagerListener, ConnectableDeviceListener {

    /**
     * The button sends ACTION_OPEN_CAST through LocalBroadcastManager, so receiver must be
     * registered with the local manager to hear it.
     */
    public static final String ACTION_OPEN_CAST = "ae.admedia.adtv.open_cast_activity";
    public static final String ACTION_DEVICE_DISCONNECTED = "ae.admedia.adtv.cast_device_disconnected";

    /**
     * Told when a cast session starts or ends; the player overrides only what it needs.
     */
    public interface CastManagerListener {
        default void onConnected(ConnectableDevice device) {
        }

        default void onDisconnected() {
        }
    }

    /**
     * Created by the first getInstance call and then shared; nothing here clears it.
     */
    private static CastManager instance;

    public Context context;
    public DiscoveryManager discoveryManager;
    /**
     * The TV playback was handed to; null when no session is up.
     */
    public ConnectableDevice connectedDevice;
    /**
     * The TV picked in the picker and being connected or paired.
     */
    public ConnectableDevice device;
    /**
     * The picker dialog from the last showPicker; each call replaces it.
     */
    public Dialog dialog;
    /**
     * Only dismissed here, by dismissProgress when a device becomes ready, fails or asks to pair.
     * This class never creates it.
     */
    public ProgressDialog progressDialog;
    public boolean showing = false;
    /**
     * True while a cast dialog is up, so the player keeps its controller on screen.
     */
    public boolean keepControllerVisible = false;
    /**
     * Playback listeners keyed by a string; a put with an existing key replaces the earlier
     * listener. Each gets onStart when a TV is ready and onStop when the session ends.
     */
    public Map<String, PlaybackControlCallback> listeners = new HashMap<>();
    /**
     * The one extra listener of the player. It is told before listeners on connect and after them
     * on disconnect.
     */
    public CastManagerListener castListener;

    /**
     * The activity and button from the last attach call. Dialogs are built on this activity, so
     * none appear while it is null or finishing.
     */
    public Activity activity;
    public ImageView castButton;
    /**
     * The picker from the last showPicker, handed to the pairing dialogs' cancel listeners.
     */
    public DevicePicker picker;

    /**
     * The cast button asks for the picker through ACTION_OPEN_CAST; ACTION_DEVICE_DISCONNECTED ends
     * the session.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // A broadcast without an action is ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(ACTION_OPEN_CAST)) {
                // One button serves both states: during a session it offers to stop, otherwise it
                // lists the TVs.
                if (isConnected()) {
                    showConnectedDialog();
                } else {
                    showPicker();
                }
            } else if (intent.getAction().equals(ACTION_DEVICE_DISCONNECTED)) {
                disconnect();
            }
        }
    };

    /**
     * synchronized, so two threads asking at the same moment still get the same instance.
     */
    public static synchronized CastManager getInstance() {
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    public boolean isConnected() {
        // A device still held but no longer connected counts as not casting.
        return connectedDevice != null && connectedDevice.isConnected();
    }

    /**
     * Makes button the cast button of activity: it shows once a TV is found and opens the picker
     * (or the session dialog while casting).
     */
    public void attach(Activity activity, ImageView button) {
        this.activity = activity;
        this.castButton = button;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click goes through a local broadcast rather than calling showPicker, so
                    // it does nothing unless receiver is registered.
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent(ACTION_OPEN_CAST));
                }
            });
        }
        // Sets the new button's state at once instead of waiting for the next discovery event.
        refreshDevices();
    }

    /**
     * Shows the cast button while a TV can be picked or a session is up, marked selected while
     * casting.
     */
    public void refreshDevices() {
        if (castButton == null) {
            return;
        }
        // Visible while casting or while discovery has at least one compatible device. Without a
        // discoveryManager, only an active session shows the button.
        boolean available = isConnected() || (discoveryManager != null && !discoveryManager.getCompatibleDevices().isEmpty());
        castButton.setVisibility(available ? View.VISIBLE : View.GONE);
        castButton.setSelected(isConnected());
    }

    /**
     * Lists the TVs found; a click (DeviceClickListener) connects to the one chosen.
     */
    public void showPicker() {
        if (activity == null || activity.isFinishing() || discoveryManager == null) {
            return;
        }
        // Cleared before the picker shows, so the cancel listener reads a still-null device as a
        // cancel without any choice.
        device = null;
        picker = new DevicePicker(activity);
        dialog = picker.getPickerDialog(activity.getString(R.string.str_cast_choose_tv), new DeviceClickListener(this));
        // The listeners are set before show() so the first appearance of the dialog is seen.
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                showing = true;
                keepControllerVisible = true;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Cancelled without a choice: the cast flow is over.
                if (device == null) {
                    keepControllerVisible = false;
                }
            }
        });
        dialog.show();
    }

    /**
     * While casting, the cast button offers to stop.
     */
    public void showConnectedDialog() {
        if (activity == null || activity.isFinishing() || connectedDevice == null) {
            return;
        }
        // Set before the dialog shows and cleared only by its dismiss listener, so the controller
        // stays up as long as the dialog is open.
        keepControllerVisible = true;
        AlertDialog sessionDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.str_cast_casting_on, connectedDevice.getFriendlyName()))
                .setPositiveButton(R.string.str_cast_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        disconnect();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        sessionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                keepControllerVisible = false;
            }
        });
        sessionDialog.show();
    }

    /**
     * Ends the cast session: the TV is let go, CastService stops (its notification goes) and the
     * listeners are told so playback returns to the phone.
     */
    public void disconnect() {
        // Clearing connectedDevice first makes isConnected() false for the refresh and the
        // listeners below, and a second call returns at the null check.
        ConnectableDevice leaving = connectedDevice;
        connectedDevice = null;
        // With no session, only the button is refreshed and no listener is told.
        if (leaving == null) {
            refreshDevices();
            return;
        }
        // Removed before the TV is let go, so the TV's own disconnect callbacks do not come back
        // into this manager.
        leaving.removeListener(this);
        if (context != null && CastService.connectedDevice == leaving) {
            // CastService holds the TV: stopping it stops the TV's media, then lets the TV go.
            context.stopService(new Intent(context, CastService.class));
        } else if (leaving.isConnected()) {
            leaving.disconnect();
        }
        refreshDevices();
        // Iterates over a copy, so a callback can add or remove listeners without disturbing the
        // loop.
        for (PlaybackControlCallback callback : new ArrayList<>(listeners.values())) {
            callback.onStop();
        }
        if (castListener != null) {
            castListener.onDisconnected();
        }
    }

    @Override
    public void onDeviceReady(ConnectableDevice readyDevice) {
        // Pairing or connecting is over, so the progress dialog goes and the picked device becomes
        // the session device.
        dismissProgress();
        keepControllerVisible = false;
        connectedDevice = readyDevice;
        device = null;
        // The recent device id is only stored once context has been set.
        if (context != null) {
            TrackUtils.saveRecentDeviceId(context, readyDevice.getId());
        }
        refreshDevices();
        if (castListener != null) {
            castListener.onConnected(readyDevice);
        }
        for (PlaybackControlCallback callback : new ArrayList<>(listeners.values())) {
            callback.onStart();
        }
    }

    @Override
    public void onDeviceDisconnected(ConnectableDevice gone) {
        // Only the session device ends the session; any other device dropping just refreshes the
        // button.
        if (gone == connectedDevice) {
            disconnect();
        } else {
            refreshDevices();
        }
    }

    /**
     * A PIN pairing asks for the key the TV shows; a first-screen pairing waits for the viewer to
     * accept on the TV.
     */
    @Override
    public void onPairingRequired(ConnectableDevice pairingDevice, DeviceService service, DeviceService.PairingType pairingType) {
        // Any progress dialog gives way to the pairing dialog, or to nothing if the activity is
        // gone.
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        keepControllerVisible = true;
        AlertDialog pairingDialog;
        // FIRST_SCREEN only waits and offers cancel. PIN_CODE and MIXED ask for a number. Any
        // other type returns without a dialog.
        if (pairingType == DeviceService.PairingType.FIRST_SCREEN) {
            pairingDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.str_cast_pairing_title)
                    .setMessage(R.string.str_cast_accept_on_tv)
                    .setNegativeButton(android.R.string.cancel, new CancelPickerListener(this, picker))
                    .create();
        } else if (pairingType == DeviceService.PairingType.PIN_CODE || pairingType == DeviceService.PairingType.MIXED) {
            // The field and the input method manager are handed to both button listeners of this
            // dialog.
            EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            pairingDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.str_cast_pairing_title)
                    .setMessage(R.string.str_cast_enter_key)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, new SendPairingKeyListener(this, input, imm))
                    .setNegativeButton(android.R.string.cancel, new CancelAndHideListener(this, picker, imm, input))
                    .create();
        } else {
            return;
        }
        pairingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                keepControllerVisible = false;
            }
        });
        pairingDialog.show();
    }

    @Override
    public void onCapabilityUpdated(ConnectableDevice updated, List<String> added, List<String> removed) {
        refreshDevices();
    }

    @Override
    public void onConnectionFailed(ConnectableDevice failed, ServiceCommandError error) {
        dismissProgress();
        // Resets the connect attempt: the picked device is dropped and stops calling back here.
        // Any existing connectedDevice is left as it is.
        keepControllerVisible = false;
        device = null;
        failed.removeListener(this);
        if (context != null) {
            // The failure toast needs context; without it only the button refresh happens.
            Toast.makeText(context, context.getString(R.string.str_cast_failed, failed.getFriendlyName()), Toast.LENGTH_SHORT).show();
        }
        refreshDevices();
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice added) {
        refreshDevices();
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice updated) {
        refreshDevices();
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice removed) {
        // A removed session device ends the session the same way as the stop button.
        if (removed == connectedDevice) {
            disconnect();
        } else {
            refreshDevices();
        }
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        // A null error logs an empty message.
        Log.w("CastManager", "Discovery failed: " + (error == null ? "" : error.getMessage()));
        refreshDevices();
    }

    /**
     * Does nothing when there is no progress dialog or it is not showing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
