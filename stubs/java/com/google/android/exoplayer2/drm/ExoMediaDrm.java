// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.drm.ExoMediaDrm (not served by the registry).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface ExoMediaDrm<T> {

    interface Provider<T> {
        /** The device's DRM for uuid; throws when the device has no such scheme. */
        ExoMediaDrm<T> acquireExoMediaDrm(UUID uuid);
    }

    UUID getSchemeUuid();
}
