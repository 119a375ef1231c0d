// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.drm.DrmSessionManager (not served by the
// registry). Decryption needs the device's content decryption module, which cannot run here; the
// managers keep the configuration they are given.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface DrmSessionManager<T> {

    /** A manager for clear content only. */
    DrmSessionManager<?> DUMMY = new DrmSessionManager<Object>() {
        @Override
        public UUID getSchemeUuid() {
            return null;
        }
    };

    /** The DRM scheme this manager acquires keys for, or null for clear content only. */
    UUID getSchemeUuid();
}
