// Stand-in for Connect SDK 1.6 com.connectsdk.service.sessions.ServiceSubscription (not served by the registry).
package com.connectsdk.service.sessions;

public interface ServiceSubscription<T> {
}
