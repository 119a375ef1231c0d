// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.player.AdMediaInfo (not served
// by the registry).
package com.google.ads.interactivemedia.v3.api.player;

public class AdMediaInfo {

    private final String url;

    public AdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
