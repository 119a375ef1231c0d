// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.DefaultLoadControl (not served by the registry).
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {

    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;

    @Override
    public long getBufferForPlaybackMs() {
        return DEFAULT_BUFFER_FOR_PLAYBACK_MS;
    }
}
