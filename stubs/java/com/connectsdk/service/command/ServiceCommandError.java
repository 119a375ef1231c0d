// Stand-in for Connect SDK 1.6 com.connectsdk.service.command.ServiceCommandError (not served by the registry).
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {

    /**
     * The code and payload are dropped in this stub, while Connect SDK's ServiceCommandError keeps
     * them for getCode and getPayload.
     */
    public ServiceCommandError(int code, String message, Object payload) {
        super(message);
    }
}
