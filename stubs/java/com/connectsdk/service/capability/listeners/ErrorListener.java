// Stand-in for Connect SDK 1.6 com.connectsdk.service.capability.listeners.ErrorListener (not served by the registry).
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ErrorListener {

    void onError(ServiceCommandError error);
}
