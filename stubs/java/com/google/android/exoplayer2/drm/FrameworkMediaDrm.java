// Stand-in for ExoPlayer's FrameworkMediaDrm: the Android MediaDrm engine and its default provider.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaDrm implements ExoMediaDrm {
    /**
     * This provider makes nothing; ExoPlayer's DEFAULT_PROVIDER creates a FrameworkMediaDrm for
     * the requested scheme.
     */
    public static final ExoMediaDrm.Provider DEFAULT_PROVIDER = new ExoMediaDrm.Provider() {
    };
}
