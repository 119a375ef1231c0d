// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.Renderer (not served by the registry).
// A renderer here keeps the settings it is sent (volume, audio attributes, surface); the decoding
// and output of samples is what cannot run in this build.
package com.google.android.exoplayer2;

public interface Renderer extends PlayerMessage.Target {

    int getTrackType();
}
