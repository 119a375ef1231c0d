// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdEvent (not served by the registry).
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public class AdEvent {

    public enum AdEventType {
        ALL_ADS_COMPLETED, CLICKED, COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, LOADED, LOG,
        PAUSED, RESUMED, SKIPPED, STARTED, TAPPED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    private final AdEventType type;
    private final Ad ad;
    private final Map<String, String> adData;

    public AdEvent(AdEventType type, Ad ad, Map<String, String> adData) {
        this.type = type;
        this.ad = ad;
        this.adData = adData;
    }

    public AdEventType getType() {
        return type;
    }

    public Ad getAd() {
        return ad;
    }

    public Map<String, String> getAdData() {
        return adData;
    }

    @Override
    public String toString() {
        return "AdEvent[type=" + type + ", ad=" + ad + "]";
    }
}
