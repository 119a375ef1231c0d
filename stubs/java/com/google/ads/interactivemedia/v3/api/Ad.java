// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.Ad (not served by the
// registry): one linear ad of a VAST response.
package com.google.ads.interactivemedia.v3.api;

public class Ad {

    private final String adId;
    private final String title;
    private final double durationSeconds;
    private final String mediaUrl;
    private final String clickThroughUrl;
    private final double skipOffsetSeconds;
    private AdPodInfo adPodInfo;

    public Ad(String adId, String title, double durationSeconds, String mediaUrl, String clickThroughUrl,
            double skipOffsetSeconds) {
        this.adId = adId;
        this.title = title;
        this.durationSeconds = durationSeconds;
        this.mediaUrl = mediaUrl;
        this.clickThroughUrl = clickThroughUrl;
        this.skipOffsetSeconds = skipOffsetSeconds;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    /** Duration in seconds. */
    public double getDuration() {
        return durationSeconds;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public boolean isSkippable() {
        return skipOffsetSeconds >= 0;
    }

    public double getSkipTimeOffset() {
        return skipOffsetSeconds;
    }

    public AdPodInfo getAdPodInfo() {
        return adPodInfo;
    }

    void setAdPodInfo(AdPodInfo adPodInfo) {
        this.adPodInfo = adPodInfo;
    }

    @Override
    public String toString() {
        return "Ad(" + adId + ", " + title + ", " + durationSeconds + "s)";
    }
}
