// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.SimpleExoPlayer (not served by the registry).
// A player that keeps its state (prepared source, play/pause, position advancing with time, duration,
// the source's tracks and the selection among them, volume, audio attributes, audio focus) and calls
// its listeners. Decoding and showing frames or playing sound is what cannot run here.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player, AudioFocusManager.PlayerControl {

    private static final String TAG = "SimpleExoPlayer";

    public static final class Builder {

        public final Context context;
        public final RenderersFactory renderersFactory;
        public Clock clock;
        public TrackSelector trackSelector;
        public LoadControl loadControl;
        public BandwidthMeter bandwidthMeter;
        public AnalyticsCollector analyticsCollector;
        public Looper looper;
        public boolean buildCalled;

        public Builder(Context context) {
            this(context, new DefaultRenderersFactory(context));
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
            this.clock = Clock.DEFAULT;
            this.bandwidthMeter = new DefaultBandwidthMeter(context, new SparseArray<>(), 2000, clock, false);
            this.trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory(bandwidthMeter));
            this.loadControl = new DefaultLoadControl();
            this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            this.analyticsCollector = new AnalyticsCollector(clock);
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            Assertions.checkState(!buildCalled);
            this.trackSelector = trackSelector;
            return this;
        }

        public SimpleExoPlayer build() {
            Assertions.checkState(!buildCalled);
            buildCalled = true;
            return new SimpleExoPlayer(context, renderersFactory, trackSelector, loadControl, bandwidthMeter,
                    analyticsCollector, clock, looper);
        }
    }

    public final Renderer[] renderers;
    public final ExoPlayerImpl player;
    public final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<AudioListener> audioListeners = new CopyOnWriteArraySet<>();
    public final AnalyticsCollector analyticsCollector;
    public final AudioFocusManager audioFocusManager;
    public AudioAttributes audioAttributes;
    public float audioVolume = 1f;
    public MediaSource mediaSource;
    public List<Cue> currentCues = Collections.emptyList();

    private final Handler eventHandler;
    private boolean hasNotifiedWrongThread;
    private int videoWidth = Format.NO_VALUE;
    private int videoHeight = Format.NO_VALUE;
    private Surface surface;

    public SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl, BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector,
            Clock clock, Looper looper) {
        this.eventHandler = new Handler(looper);
        this.analyticsCollector = analyticsCollector;
        this.renderers = renderersFactory.createRenderers(eventHandler);
        this.player = new ExoPlayerImpl(renderers, trackSelector, loadControl, bandwidthMeter, clock, looper);
        this.audioFocusManager = new AudioFocusManager(context, this);
        player.addListener(analyticsCollector);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                onVideoFormatMaybeChanged(trackSelections);
            }
        });
    }

    /** Logs once when the player is used off the thread it belongs to. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != getApplicationLooper() && !hasNotifiedWrongThread) {
            Log.w(TAG, "Player is accessed on the wrong thread.", new IllegalStateException());
            hasNotifiedWrongThread = true;
        }
    }

    @Override
    public Looper getApplicationLooper() {
        return player.getApplicationLooper();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        verifyApplicationThread();
        player.addListener(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        verifyApplicationThread();
        player.removeListener(listener);
    }

    @Override
    public int getPlaybackState() {
        verifyApplicationThread();
        return player.getPlaybackState();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        int playerCommand = audioFocusManager.updateAudioFocus(playWhenReady, getPlaybackState());
        updatePlayWhenReady(playWhenReady, playerCommand);
    }

    @Override
    public boolean getPlayWhenReady() {
        verifyApplicationThread();
        return player.getPlayWhenReady();
    }

    @Override
    public boolean isPlaying() {
        verifyApplicationThread();
        return player.isPlaying();
    }

    @Override
    public void seekTo(long positionMs) {
        verifyApplicationThread();
        player.seekTo(positionMs);
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        verifyApplicationThread();
        player.setPlaybackParameters(playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        verifyApplicationThread();
        return player.playbackParameters;
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        verifyApplicationThread();
        if (this.mediaSource != null) {
            this.mediaSource.removeEventListener(analyticsCollector);
            analyticsCollector.resetForNewMediaSource();
        }
        this.mediaSource = mediaSource;
        mediaSource.addEventListener(eventHandler, analyticsCollector);
        boolean playWhenReady = getPlayWhenReady();
        int playerCommand = audioFocusManager.updateAudioFocus(playWhenReady, Player.STATE_BUFFERING);
        updatePlayWhenReady(playWhenReady, playerCommand);
        player.prepare(mediaSource, resetPosition, resetState);
    }

    @Override
    public void stop(boolean reset) {
        verifyApplicationThread();
        audioFocusManager.updateAudioFocus(getPlayWhenReady(), Player.STATE_IDLE);
        player.stop(reset);
        if (mediaSource != null) {
            mediaSource.removeEventListener(analyticsCollector);
            analyticsCollector.resetForNewMediaSource();
            if (reset) {
                mediaSource = null;
            }
        }
        currentCues = Collections.emptyList();
    }

    @Override
    public void release() {
        verifyApplicationThread();
        audioFocusManager.release();
        player.release();
        if (mediaSource != null) {
            mediaSource.removeEventListener(analyticsCollector);
            mediaSource = null;
        }
        currentCues = Collections.emptyList();
    }

    @Override
    public Timeline getCurrentTimeline() {
        verifyApplicationThread();
        return player.getCurrentTimeline();
    }

    @Override
    public long getDuration() {
        verifyApplicationThread();
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        verifyApplicationThread();
        return player.getCurrentPosition();
    }

    @Override
    public long getContentPosition() {
        verifyApplicationThread();
        return player.getContentPosition();
    }

    @Override
    public boolean isPlayingAd() {
        verifyApplicationThread();
        return player.isPlayingAd();
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        verifyApplicationThread();
        return player.getCurrentAdIndexInAdGroup();
    }

    public boolean isLoading() {
        verifyApplicationThread();
        return player.isLoading();
    }

    public TrackGroupArray getCurrentTrackGroups() {
        verifyApplicationThread();
        return player.getCurrentTrackGroups();
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        verifyApplicationThread();
        return player.getCurrentTrackSelections();
    }

    public float getVolume() {
        return audioVolume;
    }

    /** The format of the video track playing now, or null. */
    public Format getVideoFormat() {
        return selectedFormat(player.getCurrentTrackSelections(), C.TRACK_TYPE_VIDEO);
    }

    /** Gives the video renderer the surface to draw on (a SurfaceView's, once it exists). */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        verifyApplicationThread();
        SurfaceHolder holder = surfaceView == null ? null : surfaceView.getHolder();
        setVideoSurface(holder == null ? null : holder.getSurface());
    }

    public void setVideoSurface(Surface surface) {
        verifyApplicationThread();
        this.surface = surface;
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_VIDEO) {
                player.createMessage(renderer).setType(C.MSG_SET_SURFACE).setPayload(surface).send();
            }
        }
    }

    /** Sends the volume (times the audio focus ducking factor) to the audio renderers. */
    public void sendVolumeToRenderers() {
        float scaledVolume = audioVolume * audioFocusManager.getVolumeMultiplier();
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == C.TRACK_TYPE_AUDIO) {
                player.createMessage(renderer).setType(C.MSG_SET_VOLUME).setPayload(scaledVolume).send();
            }
        }
    }

    /** Applies playWhenReady as far as audio focus (playerCommand) allows. */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand) {
        boolean play = playWhenReady && playerCommand != AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
        int suppression = play && playerCommand == AudioFocusManager.PLAYER_COMMAND_WAIT_FOR_CALLBACK
                ? Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS : Player.PLAYBACK_SUPPRESSION_REASON_NONE;
        player.setPlayWhenReady(play, suppression);
    }

    @Override
    public void setVolumeMultiplier(float volumeMultiplier) {
        sendVolumeToRenderers();
    }

    @Override
    public void executePlayerCommand(int playerCommand) {
        updatePlayWhenReady(getPlayWhenReady(), playerCommand);
    }

    private void onVideoFormatMaybeChanged(TrackSelectionArray selections) {
        Format format = selectedFormat(selections, C.TRACK_TYPE_VIDEO);
        int width = format == null ? Format.NO_VALUE : format.width;
        int height = format == null ? Format.NO_VALUE : format.height;
        if ((width != videoWidth || height != videoHeight) && width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        }
    }

    private Format selectedFormat(TrackSelectionArray selections, int trackType) {
        for (int i = 0; i < renderers.length && i < selections.length; i++) {
            TrackSelection selection = selections.get(i);
            if (renderers[i].getTrackType() == trackType && selection != null) {
                return selection.getSelectedFormat();
            }
        }
        return null;
    }
}
