// Stand-in for Connect SDK 1.6 com.connectsdk.service.sessions.LaunchSession (not served by the registry):
// the app (media player) a launch opened on the TV.
package com.connectsdk.service.sessions;

public class LaunchSession {

    private final String sessionId;
    private final String appName;

    public LaunchSession(String sessionId, String appName) {
        this.sessionId = sessionId;
        this.appName = appName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppName() {
        return appName;
    }
}
