// Stand-in for ExoPlayer's ExoMediaDrm: the device's DRM engine, made by a Provider.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm {
    /**
     * Provider declares nothing here; ExoPlayer's Provider has acquireExoMediaDrm(UUID).
     */
    interface Provider {
    }
}
