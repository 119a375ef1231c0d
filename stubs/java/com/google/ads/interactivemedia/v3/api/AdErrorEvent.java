// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdErrorEvent (not served by
// the registry).
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    public interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
