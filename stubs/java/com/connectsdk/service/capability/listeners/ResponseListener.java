// Stand-in for Connect SDK 1.6 com.connectsdk.service.capability.listeners.ResponseListener (not served by the registry).
package com.connectsdk.service.capability.listeners;

public interface ResponseListener<T> extends ErrorListener {

    void onSuccess(T object);
}
