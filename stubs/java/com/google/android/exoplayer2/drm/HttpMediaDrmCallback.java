// Stand-in for ExoPlayer's HttpMediaDrmCallback: the license server a DRM stream's keys come from.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class HttpMediaDrmCallback {
    public final String licenseUrl;
    public final DefaultHttpDataSourceFactory dataSourceFactory;

    public HttpMediaDrmCallback(String licenseUrl, DefaultHttpDataSourceFactory dataSourceFactory) {
        this.licenseUrl = licenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }
}
