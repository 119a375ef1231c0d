// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdPodInfo (not served by the registry).
package com.google.ads.interactivemedia.v3.api;

public class AdPodInfo {

    private final int totalAds;
    private final int adPosition;
    private final double maxDuration;

    public AdPodInfo(int totalAds, int adPosition, double maxDuration) {
        this.totalAds = totalAds;
        this.adPosition = adPosition;
        this.maxDuration = maxDuration;
    }

    public int getTotalAds() {
        return totalAds;
    }

    /** 1-based position of the ad within its pod. */
    public int getAdPosition() {
        return adPosition;
    }

    public double getMaxDuration() {
        return maxDuration;
    }

    /** Seconds into the content at which the pod plays (0 for a pre-roll). */
    public double getTimeOffset() {
        return 0;
    }
}
