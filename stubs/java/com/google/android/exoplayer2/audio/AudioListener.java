// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.audio.AudioListener (not served by the registry).
package com.google.android.exoplayer2.audio;

public interface AudioListener {

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    default void onVolumeChanged(float volume) {
    }
}
