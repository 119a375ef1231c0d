// Stand-in for the IMA SDK's ImaSdkSettings: the SDK's settings (the language of its ad UI).
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {
    String language = "en";
}
