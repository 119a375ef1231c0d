// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdsRenderingSettings (not
// served by the registry).
package com.google.ads.interactivemedia.v3.api;

public class AdsRenderingSettings {

    private boolean enablePreloading;

    public boolean getEnablePreloading() {
        return enablePreloading;
    }

    public void setEnablePreloading(boolean enablePreloading) {
        this.enablePreloading = enablePreloading;
    }
}
