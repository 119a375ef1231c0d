// Stand-in for ExoPlayer's SimpleExoPlayer: the app's player, with its outputs, volume and audio focus.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer {

    /** What the player is built from; the app fills it and calls the constructor itself. */
    public static final class Builder {
        public final Context context;
        public Renderer[] renderersFactory = {
                new Renderer(Renderer.TYPE_VIDEO), new Renderer(Renderer.TYPE_AUDIO), new Renderer(Renderer.TYPE_TEXT)};
        public DefaultTrackSelector trackSelector;
        public Object loadControl;
        public DefaultBandwidthMeter bandwidthMeter;
        public LoadLog analyticsCollector = new LoadLog();
        public Clock clock = Clock.DEFAULT;
        public Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        public boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /** Counts the loads of the current media source. */
    public static final class LoadLog implements MediaSource.EventListener {
        public final List<String> loaded = new ArrayList<>();

        @Override
        public void onLoadCompleted(String url, long bytes) {
            loaded.add(url + " (" + bytes + " bytes)");
        }

        public void resetForNewMediaSource() {
            loaded.clear();
        }
    }

    public final Renderer[] renderers;
    public final ExoPlayerImpl player;
    public final LoadLog analyticsCollector;
    public final AudioFocusManager audioFocusManager;
    public final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<AudioListener> audioListeners = new CopyOnWriteArraySet<>();
    public AudioAttributes audioAttributes;
    public float audioVolume = 1f;
    public MediaSource mediaSource;
    public List<Object> currentCues = Collections.emptyList();

    public SimpleExoPlayer(Context context, Renderer[] renderers, DefaultTrackSelector trackSelector, Object loadControl,
            DefaultBandwidthMeter bandwidthMeter, LoadLog analyticsCollector, Clock clock, Looper looper) {
        this.renderers = renderers;
        this.analyticsCollector = analyticsCollector;
        // loadControl and bandwidthMeter are not passed on here; ExoPlayer hands both to
        // ExoPlayerImpl, which uses them for buffering and track selection.
        this.player = new ExoPlayerImpl(renderers, trackSelector, clock, looper);
        this.audioFocusManager = new AudioFocusManager(context);
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != player.getApplicationLooper()) {
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread.");
        }
    }

    public Looper getApplicationLooper() {
        return player.getApplicationLooper();
    }

    public void addListener(Player.EventListener listener) {
        player.addListener(listener);
    }

    public void prepare(MediaSource source) {
        verifyApplicationThread();
        if (mediaSource != null) {
            mediaSource.removeEventListener(analyticsCollector);
            analyticsCollector.resetForNewMediaSource();
        }
        mediaSource = source;
        source.addEventListener(analyticsCollector);
        // Audio focus is not consulted here; ExoPlayer's prepare also updates audio focus and
        // playWhenReady before it prepares the source.
        player.prepare(source);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        updatePlayWhenReady(playWhenReady, audioFocusManager.updateAudioFocus(playWhenReady, getPlaybackState()));
    }

    /** Plays only as far as audio focus (playerCommand -1 = do not play) allows. */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
        // Only DO_NOT_PLAY holds playback back here; ExoPlayer also suppresses playback while
        // audio focus answers WAIT_FOR_CALLBACK, with playWhenReady still true.
        player.setPlayWhenReady(playWhenReady && playerCommand != AudioFocusManager.DO_NOT_PLAY);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public void seekTo(long positionMs) {
        verifyApplicationThread();
        // ExoPlayer's seekTo first tells its analytics collector that a seek started; this stub
        // does not.
        player.seekTo(positionMs);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        verifyApplicationThread();
        player.setPlaybackParameters(parameters);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlayingAd() {
        return player.isPlayingAd();
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return player.getCurrentTrackSelections();
    }

    /** Sends the volume, lowered while audio focus asks to duck, to the audio output. */
    public void sendVolumeToRenderers() {
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == Renderer.TYPE_AUDIO) {
                PlayerMessage message = player.createMessage(renderer).setType(2);
                message.payload = audioVolume * audioFocusManager.volumeMultiplier;
                message.send();
            }
        }
    }
}
