// Stand-in for Connect SDK 1.6 com.connectsdk.service.DeviceService (not served by the registry): one way of
// talking to a device (a protocol), with its connection and pairing state and its capabilities.
package com.connectsdk.service;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceService {

    public enum PairingType {
        NONE, FIRST_SCREEN, PIN_CODE, MIXED
    }

    /**
     * Lacks Connect SDK's onConnectionRequired and onCapabilitiesUpdated callbacks.
     */
    public interface DeviceServiceListener {
        void onConnectionSuccess(DeviceService service);

        void onDisconnect(DeviceService service, Error error);

        void onConnectionFailure(DeviceService service, Error error);

        void onPairingRequired(DeviceService service, PairingType pairingType, Object pairingData);

        void onPairingSuccess(DeviceService service);

        void onPairingFailed(DeviceService service, Error error);
    }

    protected DeviceServiceListener listener;
    protected final List<String> capabilities = new ArrayList<>();

    public abstract String getServiceName();

    public abstract boolean isConnected();

    public abstract void connect();

    public abstract void disconnect();

    public abstract void sendPairingKey(String pairingKey);

    /** Drops a connection that is waiting for pairing. */
    public abstract void cancelPairing();

    public void setListener(DeviceServiceListener listener) {
        this.listener = listener;
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }
}
