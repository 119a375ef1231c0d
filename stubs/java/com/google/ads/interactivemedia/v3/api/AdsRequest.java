// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdsRequest (not served by the
// registry): where to fetch the VAST ad response from, or the response itself.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {

    private String adTagUrl;
    private String adsResponse;
    private int vastLoadTimeoutMs = 5000;

    public String getAdTagUrl() {
        return adTagUrl;
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public String getAdsResponse() {
        return adsResponse;
    }

    public void setAdsResponse(String adsResponse) {
        this.adsResponse = adsResponse;
    }

    public float getVastLoadTimeout() {
        return vastLoadTimeoutMs;
    }

    public void setVastLoadTimeout(float vastLoadTimeoutMs) {
        this.vastLoadTimeoutMs = (int) vastLoadTimeoutMs;
    }
}
