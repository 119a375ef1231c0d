// Stand-in for the IMA SDK's AdsRequest: the ad tag to ask for ads.
package com.google.ads.interactivemedia.v3.api;

public final class AdsRequest {
    String adTagUrl;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }
}
