// Stand-in for the IMA SDK's AdPodInfo: where an ad stands in its break (named by the app's ad player).
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
}
