// Stand-in for Connect SDK 1.6 com.connectsdk.service.sessions.LaunchSession (not served by the registry):
// the app (media player) a launch opened on the TV.
package com.connectsdk.service.sessions;

public class LaunchSession {

    public LaunchSession(String sessionId, String appName) {
    }
}
