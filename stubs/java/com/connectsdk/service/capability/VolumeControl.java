// Stand-in for Connect SDK 1.6 com.connectsdk.service.capability.VolumeControl (not served by the registry).
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl extends CapabilityMethods {

    String Volume_Get = "VolumeControl.Get";
    String Volume_Set = "VolumeControl.Set";

    interface VolumeListener extends ResponseListener<Float> {
    }

    /** volume from 0 to 1. */
    void setVolume(float volume, ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);
}
