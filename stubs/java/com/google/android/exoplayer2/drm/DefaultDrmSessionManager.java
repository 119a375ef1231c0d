// Stand-in for ExoPlayer's DefaultDrmSessionManager: a DRM scheme with its license server and request headers.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T> extends DrmSessionManager {
    public final ExoMediaDrm.Provider provider;
    public final HashMap<String, String> keyRequestParameters;

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm.Provider provider, HttpMediaDrmCallback callback,
            HashMap<String, String> keyRequestParameters, boolean multiSession, int[] useDrmSessionsForClearContent,
            boolean playClearSamplesWithoutKeys, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        // multiSession, useDrmSessionsForClearContent, playClearSamplesWithoutKeys and the retry
        // policy are ignored here, unlike ExoPlayer's manager.
        super(uuid, callback);
        this.provider = provider;
        this.keyRequestParameters = keyRequestParameters;
    }
}
