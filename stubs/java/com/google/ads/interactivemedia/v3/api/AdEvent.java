// Stand-in for the IMA SDK's AdEvent: what happened in an ad break.
package com.google.ads.interactivemedia.v3.api;

public final class AdEvent {
    public enum AdEventType {
        LOADED, CONTENT_PAUSE_REQUESTED, STARTED, CLICKED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED, LOG
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    private final AdEventType type;

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
