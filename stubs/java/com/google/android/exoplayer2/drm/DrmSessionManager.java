// Stand-in for ExoPlayer's DrmSessionManager: which DRM scheme and license server a stream uses.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public class DrmSessionManager {
    /** For clear streams: no scheme, no license server. */
    public static final DrmSessionManager DUMMY = new DrmSessionManager(null, null);

    public final UUID scheme;
    public final HttpMediaDrmCallback callback;

    public DrmSessionManager(UUID scheme, HttpMediaDrmCallback callback) {
        this.scheme = scheme;
        this.callback = callback;
    }
}
