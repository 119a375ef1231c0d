// Stand-in for Connect SDK 1.6 com.connectsdk.discovery.DiscoveryManagerListener (not served by the registry).
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.command.ServiceCommandError;

public interface DiscoveryManagerListener {

    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);

    /**
     * DiscoveryManager here never calls this, onDeviceRemoved or onDiscoveryFailed.
     */
    void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device);

    void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error);
}
