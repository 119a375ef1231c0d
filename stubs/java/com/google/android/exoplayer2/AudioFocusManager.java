// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.AudioFocusManager (not served by the registry).
// Requests audio focus from the system while playing with audio attributes set, and tells the player
// to pause, duck or resume when the focus changes.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.audio.AudioAttributes;

public final class AudioFocusManager {

    public static final int PLAYER_COMMAND_DO_NOT_PLAY = -1;
    public static final int PLAYER_COMMAND_WAIT_FOR_CALLBACK = 0;
    public static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    private static final float VOLUME_MULTIPLIER_DUCK = 0.2f;
    private static final float VOLUME_MULTIPLIER_DEFAULT = 1.0f;

    public interface PlayerControl {
        void setVolumeMultiplier(float volumeMultiplier);

        void executePlayerCommand(int playerCommand);
    }

    private final AudioManager audioManager;
    private final PlayerControl playerControl;
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    /** Null turns focus handling off. */
    public AudioAttributes audioAttributes;
    /** AudioManager.AUDIOFOCUS_GAIN* to request. */
    public int focusGain;
    private boolean hasFocus;
    private float volumeMultiplier = VOLUME_MULTIPLIER_DEFAULT;

    public AudioFocusManager(Context context, PlayerControl playerControl) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.playerControl = playerControl;
        this.focusListener = this::onFocusChange;
    }

    public float getVolumeMultiplier() {
        return volumeMultiplier;
    }

    /** Returns a PLAYER_COMMAND_* telling the player whether it may play. */
    public int updateAudioFocus(boolean playWhenReady, int playbackState) {
        if (audioAttributes == null || focusGain == 0) {
            abandon();
            return playWhenReady ? PLAYER_COMMAND_PLAY_WHEN_READY : PLAYER_COMMAND_DO_NOT_PLAY;
        }
        if (!playWhenReady || playbackState == Player.STATE_IDLE) {
            abandon();
            return playWhenReady ? PLAYER_COMMAND_PLAY_WHEN_READY : PLAYER_COMMAND_DO_NOT_PLAY;
        }
        if (!hasFocus) {
            @SuppressWarnings("deprecation")
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, focusGain);
            hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return hasFocus ? PLAYER_COMMAND_PLAY_WHEN_READY : PLAYER_COMMAND_DO_NOT_PLAY;
    }

    public void release() {
        abandon();
    }

    @SuppressWarnings("deprecation")
    private void abandon() {
        if (hasFocus) {
            audioManager.abandonAudioFocus(focusListener);
            hasFocus = false;
        }
    }

    private void onFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                hasFocus = true;
                setVolumeMultiplier(VOLUME_MULTIPLIER_DEFAULT);
                playerControl.executePlayerCommand(PLAYER_COMMAND_PLAY_WHEN_READY);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                setVolumeMultiplier(VOLUME_MULTIPLIER_DUCK);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                playerControl.executePlayerCommand(PLAYER_COMMAND_WAIT_FOR_CALLBACK);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                hasFocus = false;
                playerControl.executePlayerCommand(PLAYER_COMMAND_DO_NOT_PLAY);
                abandon();
                break;
            default:
                break;
        }
    }

    private void setVolumeMultiplier(float multiplier) {
        if (volumeMultiplier != multiplier) {
            volumeMultiplier = multiplier;
            playerControl.setVolumeMultiplier(multiplier);
        }
    }
}
