// Stand-in for Connect SDK 1.6 com.connectsdk.service.capability.CapabilityMethods (not served by the registry).
package com.connectsdk.service.capability;

public interface CapabilityMethods {
}
