// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.LoadControl (not served by the registry).
package com.google.android.exoplayer2;

public interface LoadControl {

    /** How much media must be buffered before playback starts, in ms. */
    long getBufferForPlaybackMs();
}
