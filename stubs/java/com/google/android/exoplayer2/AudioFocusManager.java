// Stand-in for ExoPlayer's AudioFocusManager: asks Android for audio focus while the player wants to play.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.audio.AudioAttributes;

public final class AudioFocusManager {
    public static final int DO_NOT_PLAY = -1;
    public static final int PLAY = 1;

    private final AudioManager audioManager;
    private boolean hasFocus;
    public AudioAttributes audioAttributes;
    /** The AudioManager focus kind to ask for; 0 = the app does not handle focus. */
    public int focusGain;
    public float volumeMultiplier = 1f;

    /**
     * In this stub a focus change only updates these fields, whereas ExoPlayer's AudioFocusManager
     * also tells the player through its callback to pause, resume or duck.
     */
    private final AudioManager.OnAudioFocusChangeListener onChange = change -> {
        hasFocus = change > 0;
        volumeMultiplier = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? 0.2f : 1f;
    };

    public AudioFocusManager(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Takes or gives back focus for the wish to play in this state; returns PLAY or DO_NOT_PLAY. */
    public int updateAudioFocus(boolean playWhenReady, int playbackState) {
        if (!playWhenReady || playbackState == Player.STATE_IDLE || focusGain == 0) {
            if (hasFocus) {
                audioManager.abandonAudioFocus(onChange);
                hasFocus = false;
            }
            return playWhenReady ? PLAY : DO_NOT_PLAY;
        }
        if (!hasFocus) {
            hasFocus = audioManager.requestAudioFocus(onChange, AudioManager.STREAM_MUSIC, focusGain)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return hasFocus ? PLAY : DO_NOT_PLAY;
    }
}
