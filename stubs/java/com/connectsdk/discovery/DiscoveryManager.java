// Stand-in for Connect SDK 1.6 com.connectsdk.discovery.DiscoveryManager (not served by the registry).
// The network here holds one TV, an LG webOS set (WebOSTVService stands for it): starting discovery
// finds it after a moment, as a scan of the local network would.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.WebOSTVService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {

    public enum PairingLevel {
        OFF, ON
    }

    /** How long a scan takes to find the TV. */
    public static final long SCAN_DELAY_MS = 1000;

    private static DiscoveryManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> allDevices = new LinkedHashMap<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean defaultTypesRegistered;
    private boolean started;
    private final Runnable scan = this::scan;

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new Error("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /**
     * The context is ignored here; Connect SDK uses it to reach the network.
     */
    private DiscoveryManager(Context context) {
    }

    /** Looks for the device types Connect SDK knows (here: webOS TVs). */
    public void registerDefaultDeviceTypes() {
        defaultTypesRegistered = true;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        for (ConnectableDevice device : allDevices.values()) {
            listener.onDeviceAdded(this, device);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(scan, SCAN_DELAY_MS);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    /** Devices with a service that pairing level allows (a webOS TV needs pairing ON). */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        if (pairingLevel == PairingLevel.OFF) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(allDevices);
    }

    /**
     * Runs once per start and finds nothing unless registerDefaultDeviceTypes came first, with no
     * retry until stop and start; the TV, once created, stays in allDevices across stop. Connect
     * SDK keeps rescanning while discovery runs.
     */
    private void scan() {
        if (!started || !defaultTypesRegistered) {
            return;
        }
        ConnectableDevice tv = allDevices.get(WebOSTVService.TV_IP_ADDRESS);
        if (tv == null) {
            tv = new ConnectableDevice(WebOSTVService.TV_IP_ADDRESS, WebOSTVService.TV_FRIENDLY_NAME,
                    WebOSTVService.TV_MODEL_NAME, WebOSTVService.TV_MODEL_NUMBER);
            tv.addService(new WebOSTVService(tv));
            allDevices.put(WebOSTVService.TV_IP_ADDRESS, tv);
            if (pairingLevel == PairingLevel.ON) {
                for (DiscoveryManagerListener listener : listeners) {
                    listener.onDeviceAdded(this, tv);
                }
            }
        }
    }
}
