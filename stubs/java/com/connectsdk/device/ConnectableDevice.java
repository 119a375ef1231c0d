// Stand-in for Connect SDK 1.6 com.connectsdk.device.ConnectableDevice (not served by the registry): a device
// found on the network, connected through its services, and the capabilities they offer.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice implements DeviceService.DeviceServiceListener {

    private final String id;
    private final String friendlyName;
    private final Map<String, DeviceService> services = new LinkedHashMap<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String modelNumber) {
        // The id is built from model name, model number and address, so one TV always gets the
        // same id; Connect SDK's getId hands out a random UUID instead.
        this.id = modelName + "-" + modelNumber + "@" + ipAddress;
        this.friendlyName = friendlyName;
    }

    public String getId() {
        return id;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void addService(DeviceService service) {
        services.put(service.getServiceName(), service);
        service.setListener(this);
    }

    public DeviceService getServiceByName(String serviceName) {
        return services.get(serviceName);
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Any one connected service makes the device connected here, so onConnectionSuccess reports
     * the device ready after the first service connects; Connect SDK requires every connectable
     * service to be connected.
     */
    public boolean isConnected() {
        for (DeviceService service : services.values()) {
            if (service.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public void connect() {
        for (DeviceService service : services.values()) {
            if (!service.isConnected()) {
                service.connect();
            }
        }
    }

    public void disconnect() {
        for (DeviceService service : services.values()) {
            service.disconnect();
        }
    }

    public void sendPairingKey(String pairingKey) {
        for (DeviceService service : services.values()) {
            service.sendPairingKey(pairingKey);
        }
    }

    public void cancelPairing() {
        for (DeviceService service : services.values()) {
            service.cancelPairing();
        }
    }

    public boolean hasCapability(String capability) {
        for (DeviceService service : services.values()) {
            if (service.isConnected() && service.hasCapability(capability)) {
                return true;
            }
        }
        return false;
    }

    public <T extends CapabilityMethods> T getCapability(Class<T> controllerClass) {
        for (DeviceService service : services.values()) {
            if (controllerClass.isInstance(service)) {
                return controllerClass.cast(service);
            }
        }
        return null;
    }

    @Override
    public void onConnectionSuccess(DeviceService service) {
        if (isConnected()) {
            for (ConnectableDeviceListener listener : listeners) {
                listener.onDeviceReady(this);
            }
        }
    }

    @Override
    public void onDisconnect(DeviceService service, Error error) {
        for (ConnectableDeviceListener listener : listeners) {
            listener.onDeviceDisconnected(this);
        }
    }

    @Override
    public void onConnectionFailure(DeviceService service, Error error) {
        ServiceCommandError commandError = new ServiceCommandError(0, error == null ? "Connection failed" : error.getMessage(), null);
        for (ConnectableDeviceListener listener : listeners) {
            listener.onConnectionFailed(this, commandError);
        }
    }

    @Override
    public void onPairingRequired(DeviceService service, DeviceService.PairingType pairingType, Object pairingData) {
        for (ConnectableDeviceListener listener : listeners) {
            listener.onPairingRequired(this, service, pairingType);
        }
    }

    @Override
    public void onPairingSuccess(DeviceService service) {
    }

    @Override
    public void onPairingFailed(DeviceService service, Error error) {
        onConnectionFailure(service, error);
    }

    @Override
    public String toString() {
        return friendlyName;
    }
}
