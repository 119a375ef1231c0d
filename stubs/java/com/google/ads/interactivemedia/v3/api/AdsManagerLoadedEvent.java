// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent (not
// served by the registry).
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {

    private final AdsManager adsManager;

    public AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
