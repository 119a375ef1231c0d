// Stand-in for Connect SDK 1.6 com.connectsdk.service.command.ServiceCommandError (not served by the registry).
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {

    private final int code;
    private final Object payload;

    public ServiceCommandError(int code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }

    public static ServiceCommandError notSupported() {
        return new ServiceCommandError(503, "not supported", null);
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }
}
