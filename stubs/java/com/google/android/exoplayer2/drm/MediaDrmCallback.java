// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.drm.MediaDrmCallback (not served by the registry).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {

    /** Sends a key request to the licence server and returns its answer. */
    byte[] executeKeyRequest(UUID uuid, byte[] request) throws Exception;
}
