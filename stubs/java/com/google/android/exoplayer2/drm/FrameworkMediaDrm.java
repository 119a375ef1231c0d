// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.drm.FrameworkMediaDrm (not served by the
// registry). Wraps android.media.MediaDrm, which exists only where a DRM module is installed.
package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;

import java.util.UUID;

public final class FrameworkMediaDrm implements ExoMediaDrm<Object> {

    public static final ExoMediaDrm.Provider<Object> DEFAULT_PROVIDER = uuid -> {
        try {
            return new FrameworkMediaDrm(uuid);
        } catch (Exception e) {
            throw new IllegalStateException("No DRM module for " + uuid, e);
        }
    };

    private final UUID uuid;
    private final MediaDrm mediaDrm;

    private FrameworkMediaDrm(UUID uuid) throws Exception {
        this.uuid = uuid;
        this.mediaDrm = new MediaDrm(uuid);
    }

    @Override
    public UUID getSchemeUuid() {
        return uuid;
    }
}
