// Stand-in for ExoPlayer's AudioListener: told when the player's audio settings change.
package com.google.android.exoplayer2.audio;

public interface AudioListener {
    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    default void onVolumeChanged(float volume) {
    }
}
