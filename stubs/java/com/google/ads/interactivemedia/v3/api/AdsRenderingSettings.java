// Stand-in for the IMA SDK's AdsRenderingSettings: how the ads manager plays its ads.
package com.google.ads.interactivemedia.v3.api;

public final class AdsRenderingSettings {
    boolean enablePreloading;

    public void setEnablePreloading(boolean enablePreloading) {
        this.enablePreloading = enablePreloading;
    }
}
