/*
 * Wraps an ExoPlayer in a FrameLayout with its own controller, ad overlay, next-video card and
 * track and speed popups, and hands playback to and from a cast device. onFinishInflate builds the
 * child views and registers the cast receiver. initPlayer then creates cast discovery, the track
 * selector and the player. play picks a DASH, SmoothStreaming, HLS or progressive source, merges
 * subtitle sources, optionally wraps them for IMA ads and starts playback. progressTask, a
 * PlaybackTicker, is posted on handler while content plays and refreshes the shared durationMs and
 * positionMs that the seek buttons and ad listeners read, while cast callbacks and local
 * broadcasts move control between phone and TV.
 */
package com.my.tv.exoplayermodule.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.my.tv.exoplayermodule.services.CastService;

import ae.admedia.majid.emag.R;
import app.util.TrackUtils;
import app.ui.common.ServerUrl;
import app.popup.PopupAdapter;
import app.playback.control.PlaybackControlCallback;
import app.connect.CastManager;
import app.media.model.CastMediaInfo;
import app.media.model.MediaTrackInfo;
import app.media.model.SubtitleModel;
import app.player.overlay.OptionsDismissListener;
import app.player.overlay.ResumeStreamClickListener;
import app.player.overlay.SelectedResetDismissListener;
import app.player.overlay.ShowControlsClickListener;
import app.player.overlay.SpeedAdapter;
import app.player.overlay.SwipeGestureListener;
import app.player.overlay.TrackListAdapter;
import app.cast.service.PlaybackStatus;
import app.ui.screens.GestureCallback;
import app.ui.screens.PlayPauseCallback;
import app.ui.screens.SkipIntroCallback;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;

public class CustomExoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int PLACEHOLDER_INT;

    static {
        PLACEHOLDER_INT = 0;
    }

    /**
     * Set once the player reaches the ready state outside a cast and cleared by play; the pre-roll
     * close listener in play shows the spinner while it is still false.
     */
    public boolean isReady = false;

    public final Context context;
    /**
     * Handler on the constructing thread's looper; progressTask is only ever started and stopped
     * through post and removeCallbacks on this handler.
     */
    public Handler handler = new Handler();
    public PlayerView playerView;
    public TextView errorText;
    public ProgressBar loadingBar;
    public DefaultTrackSelector trackSelector;
    public DefaultBandwidthMeter bandwidthMeter;
    public DefaultDataSourceFactory dataSourceFactory;
    public Uri sourceUri;
    /**
     * Rebuilt by each showTrackPopup call: the group index within the chosen renderer mapped to
     * its current selection override, used to mark selected rows.
     */
    public SparseArray<DefaultTrackSelector.SelectionOverride> trackOverrides;
    public PopupWindow popupWindow;
    public ImageView backButton;
    public ImageView castButton;
    public ImageView compressExpandButton;
    public TextView videoSpeedButton;
    public LinearLayout seekbarLayout;
    public SeekBar seekBar;
    public TextView positionText;
    public TextView durationText;

    /**
     * Both live inside adsContainerView; each ad path shows one of them and hides the other.
     */
    public CustomAdsClass localAdsView;
    public GoogleAdsClass googleAdsView;
    /**
     * Written by PlaybackTicker each tick and by the cast seek-bar broadcast; fast-forward, rewind
     * and the ad resume listeners compute from them, so they can be up to one tick old.
     */
    public long durationMs, positionMs;
    /**
     * adOffset is the skip countdown for the pre-roll local ad in play; adIndex is the countdown
     * for mid-roll local ads started by PlaybackTicker.
     */
    public int adIndex, adOffset;
    public FrameLayout watermarkLayout;
    public ImageView watermarkImage;
    public View nextVideoLayout;
    public ImageView nextVideoImage;
    public TextView nextVideoName, closeNextButton;
    public View adsContainerView;
    public SimpleExoPlayer player;
    public TextView skipIntroButton;
    /**
     * adInterval is in seconds; the default -1, or any non-positive value, turns mid-rolls off in
     * PlaybackTicker.
     */
    public int adInterval = -1, skipIntroButtonUnused = 0;
    /**
     * adTagUrl is the pre-roll local ad video, ignored when it holds the IMA host, and adParam is
     * its click URL; adTagAlt is the click URL for mid-roll local ads.
     */
    public String adTagUrl, adParam, adTagAlt;
    /**
     * True while any overlay ad is on screen: PlaybackTicker starts no mid-roll, and the ready
     * state neither updates the icon nor restarts the ticker.
     */
    public boolean isAdPlaying = false;
    /**
     * Set by play and cleared on the first ready state outside an ad, so preparedListener fires at
     * most once per play call.
     */
    public boolean awaitingPrepared = false;
    public ImaAdsLoader adsLoader;
    public GestureListener gestureListener;
    /**
     * Limits completeListener to one call per item; play clears it.
     */
    public boolean isEnded = false;
    /**
     * An empty drmLicenseUrl means play uses no DRM. skipIntroSeconds holds whole seconds as text,
     * and the ticker only shows the skip button for a digits-only value.
     */
    public String drmLicenseUrl = "", skipIntroSeconds = "";
    public boolean isPipMode = false;
    public View controllerView;
    public Handler controllerHandler = new Handler();
    /**
     * Read by hideControllerTask; while false the task re-posts itself every 5 s instead of hiding
     * the controller.
     */
    public boolean autoHideController = true;
    public ImageView qualityButton, subtitleButton, audioTrackButton, playPauseButton, rewindButton, fastForwardButton;
    /**
     * hasNextVideo comes from showNextVideo and nextVideoShown is reset by play; PlaybackTicker
     * shows the card only when the first is true and the second false.
     */
    public boolean hasNextVideo = false;
    public boolean nextVideoShown = false;
    public View liveView;
    public boolean isLive = false;
    public ImageView liveCastButton;
    /**
     * When true, every cast check here treats the session as absent, so buttons, seeks and ready
     * handling act on the local player even while a device is connected.
     */
    public boolean forceStopCast = false;
    /**
     * Last TV position in ms from the seek-bar broadcast, -1 until one arrives; the local player
     * seeks to it when the session ends or is deleted.
     */
    public int castPosition = -1;

    public CastMediaInfo castMetaData;
    public CompleteListener completeListener;
    public SkipIntroListener skipIntroListener;
    public PlayPauseListener playPauseListener;
    public NextVideoListener nextVideoListener = null;
    public BackListener backListener;
    public OrientationListener orientationListener;
    public PlaybackUpdateListener playbackUpdateListener;
    /**
     * Read by play; each entry becomes a side-loaded WebVTT source merged with the main one.
     */
    public List<SubtitleModel> subtitleTracks;
    /**
     * Gates quality rows whose numeric label is above 720 in showTrackPopup.
     */
    public boolean isSubscribed = false;
    /**
     * Mid-roll ad URL read by PlaybackTicker; null turns mid-rolls off, and its host decides
     * between IMA and the local ad view.
     */
    public String contentUrl;

    public PreparedListener preparedListener;

    /**
     * Kept so onAttachedToWindow can re-register castReceiver with the same actions after a
     * detach.
     */
    private IntentFilter castReceiverFilter;

    /**
     * Added to the player in initPlayer; most callbacks only build strings, and the state and
     * error callbacks are the ones that drive the UI.
     */
    public Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String playerStatus = String.valueOf(playbackState);
            String playWhenReady1 = String.valueOf(playWhenReady);

            // ExoPlayer states: 2 (buffering) shows the spinner, 3 (ready) hides it and resumes
            // the ticker, 4 (ended) reports completion once; state 1 (idle) is not handled.
            switch (playbackState) {
                case 2:
                    // With a cast session active and not forced off, the local spinner is left as
                    // it is.
                    if (!CastManager.getInstance().isConnected() || forceStopCast) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    String isPlaying = String.valueOf(isAdPlaying);
                    String isLoading = String.valueOf(player.isPlayingAd());

                    if (!CastManager.getInstance().isConnected() || forceStopCast) {
                        loadingBar.setVisibility(View.VISIBLE);
                        CustomExoPlayer.this.isReady = true;
                        loadingBar.setVisibility(View.GONE);
                        if (!isAdPlaying) {
                            updatePlayPauseIcon();
                            if (playWhenReady) {
                                // Removing before posting keeps one pending ticker even when ready
                                // is reported again, for example after every seek or play/pause
                                // change.
                                handler.removeCallbacks(progressTask);
                                handler.post(progressTask);
                            }
                            // Reached only outside ads, so a ready state that arrives while an ad
                            // covers content leaves awaitingPrepared set for the next ready state.
                            if (awaitingPrepared) {
                                awaitingPrepared = false;
                                if (preparedListener != null) {
                                    preparedListener.onPrepared();
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    // The ended state can be reported more than once; the flag limits
                    // completeListener to one call, and the next-video card is hidden first.
                    if (!isEnded) {
                        isEnded = true;
                        nextVideoLayout.setVisibility(View.GONE);
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The ticker stops on error and restarts only when a later ready state with
            // playWhenReady posts it.
            handler.removeCallbacks(progressTask);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            String trackData = String.valueOf(trackSelections);
            String trackData2 = String.valueOf(trackGroups);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            String reason1 = String.valueOf(reason);
            String timeline1 = String.valueOf(timeline);
            String manifest1 = String.valueOf(manifest);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }
    };

    public VideoListener videoListener = new VideoListener() {
        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            VideoListener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            String videoWidth = String.valueOf(width);
            String videoHeight = String.valueOf(height);
        }

        @Override
        public void onRenderedFirstFrame() {
            VideoListener.super.onRenderedFirstFrame();
        }
    };

    /**
     * Posted 5 s after toggleController shows the controller. With auto-hide on and no
     * keep-visible request, it hides the controller unless a cast is connected, in which case it
     * stops without rescheduling; otherwise it checks again in 5 s.
     */
    public Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            String isConnected = String.valueOf(CastManager.getInstance().keepControllerVisible);
            if (autoHideController && !CastManager.getInstance().keepControllerVisible) {
                if (!CastManager.getInstance().isConnected()) {
                    controllerView.setVisibility(View.GONE);
                }
            } else {
                controllerHandler.postDelayed(hideControllerTask, 5000);
            }
        }
    };

    public SwipeGestureListener touchListener = new SwipeGestureListener(false) {
        @Override
        public void onSwipe(SwipeGestureListener.SwipeDirection direction, float velocity) {
            GestureListener listener;
            if (direction == SwipeGestureListener.SwipeDirection.LEFT) {
                listener = gestureListener;
                if (listener == null) {
                    return;
                }
            } else {
                if (direction != SwipeGestureListener.SwipeDirection.RIGHT) {
                    return;
                }
                listener = gestureListener;
                if (listener == null) {
                    return;
                }
            }
            GestureListener callback = (GestureCallback) listener;
        }
    };

    /**
     * The single PlaybackTicker; every post and removeCallbacks uses this reference, which keeps
     * at most one tick pending.
     */
    public Runnable progressTask = new PlaybackTicker(this);

    public PlaybackControlCallback castCallback = new PlaybackControlCallback() {
        @Override
        public void onStart() {
            // The connected device is stored on CastService before startCasting starts that
            // service.
            CastService.connectedDevice = CastManager.getInstance().connectedDevice;
            startCasting();
        }

        @Override
        public void onStop() {
            // The session ended: playback comes back to the phone at the TV's last position.
            if (player != null && !forceStopCast) {
                // -1 means the TV never reported a position, so the local player resumes where
                // pausePlayer left it.
                if (castPosition != -1) {
                    player.seekTo(castPosition);
                }
                player.setPlayWhenReady(true);
                updatePlayPauseIcon();
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            }
        }
    };

    /**
     * Registered with LocalBroadcastManager in onFinishInflate. The play action shows the pause
     * icon and the pause action shows the play icon. The delete action disconnects and seeks the
     * local player to the last TV position, and seekbar123 carries the TV's position and duration.
     */
    public BroadcastReceiver castReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (i != null && i.getAction() != null) {
                String action = String.valueOf(i.getAction());
                if (i.getAction().equals("nxt.cast.ic_notification_play")) {
                    playPauseButton.setImageResource(R.drawable.ic_pause_svg);
                } else if (i.getAction().equals("nxt.cast.ic_notification_pause")) {
                    playPauseButton.setImageResource(R.drawable.ic_play_svg);
                } else if (i.getAction().equals("nxt.cast.delete")) {
                    playPauseButton.setImageResource(R.drawable.ic_pause_svg);
                    CastManager.getInstance().disconnect();
                    if (castPosition != -1) {
                        if (player != null) {
                            player.seekTo(castPosition);
                        }
                    }
                } else if (i.getAction().equals("nxt.cast.broadcastseekbar123")) {
                    int position = i.getIntExtra("position", -1);
                    int duration = i.getIntExtra("duration", -1);
                    String position1 = String.valueOf(position);
                    String duration1 = String.valueOf(duration);

                    loadingBar.setVisibility(GONE);

                    // Both extras default to -1, so the update needs both; with position 30 000
                    // and duration 600 000 the bar reads 30 000 of 600 000, and the texts come
                    // from TrackUtils.formatDuration.
                    if (position != -1 && duration != -1) {
                        seekBar.setMax(duration);
                        seekBar.setProgress(position);
                        if (player != null) {
                            // castPosition is recorded only once a local player exists;
                            // castCallback.onStop and the delete action seek to it.
                            castPosition = position;
                        }

                        durationMs = duration;
                        positionMs = position;
                        positionText.setText(TrackUtils.formatDuration(positionMs));
                        durationText.setText(TrackUtils.formatDuration(durationMs));
                    }
                }
            }
        }
    };

    public CustomExoPlayer(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        this.context = context2;
    }

    /**
     * Must follow onFinishInflate, since it returns early while playerView is null, and must
     * precede play, which uses player, bandwidthMeter and trackSelector. It sets up cast
     * discovery, registers this view's cast callback, builds the adaptive track selector and the
     * player, and attaches the listeners.
     */
    public void initPlayer() {
        if (playerView == null) {
            return;
        }

        // One meter feeds both the data source factory and the adaptive track selection, so
        // measured throughput drives quality switching.
        bandwidthMeter = new DefaultBandwidthMeter(null, new SparseArray<Long>(), 2000, Clock.DEFAULT, false);

        CastManager castManager = CastManager.getInstance();
        Context context1 = this.context;
        // Discovery goes through the CastManager singleton: the first call creates, configures and
        // starts the DiscoveryManager, and later calls re-add the listener and refresh the device
        // list.
        if (castManager.discoveryManager == null) DiscoveryManager.init(context1);
        CastManager.getInstance().context = context1;
        CastManager castManager1 = CastManager.getInstance();
        Log.d("discovery123_", String.valueOf(castManager1.discoveryManager));
        if (castManager1.discoveryManager == null) {
            castManager1.discoveryManager = DiscoveryManager.getInstance();
            DiscoveryManager.getInstance().registerDefaultDeviceTypes();
            castManager1.discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.ON);
            castManager1.discoveryManager.addListener(castManager1);
            castManager1.discoveryManager.start();
            Log.d("discovery123_1111", String.valueOf(castManager1.discoveryManager));
        } else {
            castManager1.discoveryManager.addListener(castManager1);
            castManager1.refreshDevices();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ae.admedia.adtv.open_cast_activity");
        intentFilter.addAction("ae.admedia.adtv.cast_device_disconnected");
        // Unregistering first keeps a single registration of the manager's receiver when
        // initPlayer runs again.
        LocalBroadcastManager.getInstance(castManager1.context).unregisterReceiver(castManager1.receiver);
        LocalBroadcastManager.getInstance(castManager1.context).registerReceiver(castManager1.receiver, intentFilter);
        CastManager castManager2 = CastManager.getInstance();
        String localVarName = this.getClass().getSimpleName();
        PlaybackControlCallback playbackCallback = this.castCallback;
        // The key is this class's simple name, so a newer CustomExoPlayer replaces an older one's
        // callback; onDetachedFromWindow removes the entry only while it is still this view's.
        castManager2.listeners.put(localVarName, playbackCallback);

        // The attached button depends on isLive, so setLiveVideo has to run before initPlayer for
        // the live layout's cast button to be wired.
        if (isLive)
            CastManager.getInstance().attach((Activity) this.context, liveCastButton);
        else
            CastManager.getInstance().attach((Activity) this.context, castButton);

        CastManager.getInstance().castListener = new CastManager.CastManagerListener() {
        };

        // play replaces this factory with one carrying its own user agent, so this one serves only
        // until the first play.
        this.dataSourceFactory = new DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, "mediaPlayerSample"), bandwidthMeter);

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        this.trackSelector = new DefaultTrackSelector(this.context, trackSelectionFactory);

        // Build the player from the builder's fields
        SimpleExoPlayer.Builder exoPlayerBuilder = new SimpleExoPlayer.Builder(this.context);

        DefaultTrackSelector trackSelectorBuilder = this.trackSelector;
        // The builder is consumed by hand: its fields go straight to the SimpleExoPlayer
        // constructor and buildCalled is set, so these assertions throw if the builder is reused.
        Assertions.checkState(!exoPlayerBuilder.buildCalled);
        exoPlayerBuilder.trackSelector = trackSelectorBuilder;
        Assertions.checkState(!exoPlayerBuilder.buildCalled);
        exoPlayerBuilder.buildCalled = true;
        SimpleExoPlayer player1 = new SimpleExoPlayer(
                exoPlayerBuilder.context, exoPlayerBuilder.renderersFactory, exoPlayerBuilder.trackSelector, exoPlayerBuilder.loadControl, exoPlayerBuilder.bandwidthMeter,
                exoPlayerBuilder.analyticsCollector, exoPlayerBuilder.clock, exoPlayerBuilder.looper);

        this.player = player1;

        this.playerView.setPlayer(this.player);

        this.player.addListener(this.playerListener);
        this.player.videoListeners.add(this.videoListener);
        // PlayerView's built-in controls are off; controllerView, inflated in onFinishInflate, is
        // the only controller.
        this.playerView.setUseController(false);
        // Block screenshots and screen recording of the video
        ((Activity) this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Lists the tracks of the first renderer that has track groups and matches trackType (1
     * quality, 2 audio, 3 subtitles), puts an Auto or Disable row first, and shows the rows in a
     * popup whose TrackListAdapter applies the choice. Nothing shows when no tracks are mapped yet
     * or no renderer matches.
     */
    public final void showTrackPopup(DefaultTrackSelector trackSelector, int trackType, View view) {

        // Reset on every call so the selected marks reflect only the renderer chosen now.
        trackOverrides = new SparseArray<>();
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        String info1 = String.valueOf(info);
        String trackType1 = String.valueOf(trackType);
        if (info == null) {
            return;
        }
        int rendererCount = info.getRendererCount();
        String rendererCount1 = String.valueOf(rendererCount);
        for (int i = 0; i < rendererCount; i++) {
            boolean isDataTypeMatch = false;
            // Renderers with no track groups never match, whatever their type.
            if (info.getTrackGroups(i).length != 0) {
                int rendererType = info.getRendererType(i);
                String trackType2 = String.valueOf(rendererType);
                Log.d("trackGroups123_trackType", trackType2);

                // Map the renderer type to the popup type (1 quality, 2 audio, 3 subtitles)
                if (rendererType == 1) {
                    // Renderer type 1 is audio and serves popup type 2; renderer type 2 is video
                    // and serves popup type 1 (quality).
                    isDataTypeMatch = trackType == 2;
                } else if (rendererType == 2) {
                    isDataTypeMatch = trackType == 1;
                } else {
                    isDataTypeMatch = rendererType == 3 && trackType == 3;
                }
            }

            if (isDataTypeMatch) {
                List<Object> qualityList = new ArrayList<>();
                TrackGroupArray trackGroups = info.getTrackGroups(i);
                String index1 = String.valueOf(i);
                String len = String.valueOf(trackGroups.length);
                // A renderer has at most one override; it names one group and the tracks selected
                // within it.
                DefaultTrackSelector.SelectionOverride selectionOverride = trackSelector.getParameters().getSelectionOverride(i, trackGroups);
                String ts = String.valueOf(selectionOverride);
                for (int index = 0; index < trackGroups.length; index++) {
                    TrackGroup trackGroup = trackGroups.get(index);
                    // The override is filed under its group index so that rows of that group can
                    // test containsTrack below.
                    if (selectionOverride != null && selectionOverride.groupIndex == index) {
                        trackOverrides.put(index, selectionOverride);
                    }

                    String index4 = String.valueOf(index);
                    Log.d("trackGroups123_groupIndex", index4);

                    String len2 = String.valueOf(trackGroup.length);

                    for (int index2 = 0; index2 < trackGroup.length; index2++) {
                        String index3 = String.valueOf(index2);
                        Log.d("trackGroups123_trackIndex", index3);

                        MediaTrackInfo trackInfo = new MediaTrackInfo();
                        trackInfo.mediaSource = trackGroup;
                        trackInfo.index = index2;
                        // count holds the group index and index holds the track index within that
                        // group; the leading Auto or Disable row uses -1 for both.
                        trackInfo.count = index;
                        trackInfo.label = TrackUtils.getTrackLabel(trackGroup.getFormat(index2));
                        if (trackOverrides != null) {
                            DefaultTrackSelector.SelectionOverride override = trackOverrides.get(index);

                            String trackoverride = String.valueOf(trackOverrides);
                            if (override != null && override.containsTrack(index2)) {
                                trackInfo.selected = true;
                            }

                        }
                        // Rows with an empty or "unknown" label are dropped. For quality, a
                        // numeric label above 720 such as "1080" is listed only when isSubscribed,
                        // while "720", "480" or a label that parseInt rejects is always listed.
                        if (!TextUtils.isEmpty(trackInfo.label) && !trackInfo.label.equalsIgnoreCase("unknown")) {
                            try {
                                if (trackType == 1 && Integer.parseInt(TrackUtils.getTrackLabel(trackGroup.getFormat(index2))) > 720) {
                                    if (isSubscribed)
                                        qualityList.add(trackInfo);
                                } else {
                                    qualityList.add(trackInfo);
                                }
                            } catch (Exception e2) {
                                qualityList.add(trackInfo);
                            }
                        }

                    }


                }
                MediaTrackInfo model = new MediaTrackInfo();
                model.mediaSource = null;
                if (trackType == 1) {
                    try {
                        List list = qualityList;
                        // Sorts quality rows by numeric label, lowest first; a pair with a
                        // non-numeric label compares as -1, and any exception from the sort is
                        // swallowed.
                        Collections.sort(list, new Comparator<Object>() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                try {
                                    if (o1 instanceof MediaTrackInfo && o2 instanceof MediaTrackInfo) {
                                        return Integer.valueOf(((MediaTrackInfo) o1).label).compareTo(Integer.valueOf(((MediaTrackInfo) o2).label));
                                    }
                                } catch (Exception ignored) {
                                }
                                return -1;
                            }
                        });

                    } catch (Exception ignored) {
                    }
                    // The first row's label is Auto for quality and audio and Disable for
                    // subtitles.
                    model.label = context.getString(R.string.str_auto);
                } else if (trackType == 2) {
                    model.label = context.getString(R.string.str_auto);
                } else if (trackType == 3) {
                    model.label = context.getString(R.string.str_disable);
                }

                model.count = -1;
                model.index = -1;

                // The first row is marked selected when this renderer has no override, so the
                // selector chooses freely.
                if (trackOverrides.size() == 0) {
                    model.selected = true;
                }
                qualityList.add(0, model);

                // Only one popup shows at a time: any open track or speed popup is closed before a
                // new one replaces the field.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                LayoutInflater popupInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = popupInflater.inflate(R.layout.layout_popup_exo, null);
                FrameLayout fl_popup = popupView.findViewById(R.id.fl_popup);
                RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
                TextView title = popupView.findViewById(R.id.text_quality);
                title.setText(context.getString(trackType == 1 ? R.string.str_quality : trackType == 2 ? R.string.str_audio_tracks : R.string.str_subtitles));

                recyclerPopup.setLayoutManager(new LinearLayoutManager(context));
                int popupWidth = (int) (context.getResources().getDimension(R.dimen.popup_track_recycler_width));
                // A focusable popup with a fixed width from resources and a height that wraps the
                // list.
                popupWindow = new PopupWindow(popupView, popupWidth, LayoutParams.WRAP_CONTENT, true);
                // The adapter receives this view, the rows, renderer index i, the popup type and
                // the renderer's groups.
                TrackListAdapter trackListAdapter = new TrackListAdapter(this, qualityList, i, trackType, trackGroups);
                PopupAdapter adapter = new PopupAdapter(context, qualityList, "", trackListAdapter);
                recyclerPopup.setAdapter(adapter);
                view.setSelected(true);
                // SelectedResetDismissListener gets the button that is set selected just above.
                popupWindow.setOnDismissListener(new SelectedResetDismissListener(this, view));
                int recyclerItemHeight = (int) (context.getResources().getDimension(R.dimen.popup_recycler_item_height));
                // Height estimate is item height × (rows + 2.5); with 48 px items and 4 rows it is
                // 312 px, the offset that lifts the tablet quality popup above its button.
                int resizePopup = (int) (recyclerItemHeight * (qualityList.size() + 2.5));
                String recyclerItemHeight1 = String.valueOf(recyclerItemHeight);
                String resizePopup1 = String.valueOf(resizePopup);
                if (popupWindow != null) {
                    // Tablets anchor the popup to its button; phones center it on the screen.
                    boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
                    if (isTablet) {
                        if (view.getId() == R.id.btn_quality) {
                            // Show the quality popup above its button
                            popupWindow.showAsDropDown(view, 0, -view.getHeight() - resizePopup);
                        } else {
                            popupWindow.showAsDropDown(view, 0, 0);
                        }
                    } else {
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }
                // Stops after the first matching renderer, so a second renderer of the same type
                // is never listed.
                break;

            }
        }
    }

    /**
     * Pauses content and updates the icon; the controller is shown except in picture-in-picture.
     * During a local ad it sets pendingPause and, if the ad's MediaPlayer is already prepared,
     * pauses it, shows its play button and stops its countdown.
     */
    public void pausePlayer() {
        String isAdPlaying = String.valueOf(player);
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
            updatePlayPauseIcon();
            if (!isPipMode) {
                controllerView.setVisibility(VISIBLE);
            }
            if (this.localAdsView != null && this.isAdPlaying) {
                this.localAdsView.pendingPause = true;
                if (this.localAdsView.mediaPlayer != null && this.localAdsView.prepared) {
                    this.localAdsView.mediaPlayer.pause();
                    this.localAdsView.playButton.setVisibility(VISIBLE);
                    this.localAdsView.handler.removeCallbacks(this.localAdsView.countdownTask);
                }
            }
        }
    }

    /**
     * Does nothing until both sourceUri and castMetaData are set. It pauses local playback, stops
     * the ticker so that TV broadcasts alone update the seek bar, and starts CastService with
     * metadata carrying the current source URL.
     */
    public final void startCasting() {
        if (sourceUri == null || castMetaData == null) {
            return;
        }
        pausePlayer();
        controllerView.setVisibility(VISIBLE);
        // The player takes the key focus, so the volume keys reach onKeyDown and go to the TV.
        setFocusableInTouchMode(true);
        requestFocus();
        handler.removeCallbacks(progressTask);
        // sourceUri already went through ServerUrl.of in play, so the TV gets the same mapped URL.
        castMetaData.mediaUrl = sourceUri.toString();
        Intent intent = new Intent(context, CastService.class);
        intent.putExtra("videoMetaData", castMetaData);
        context.startService(intent);
        CastService.contentIntent = castMetaData.contentIntent;
    }

    /**
     * Resets the player to idle with its media source released, then resets the UI to 00:00 with
     * the spinner showing and the controller hidden. It runs only once a player exists, and play
     * must be called to show anything again.
     */
    public void stopPlayer() {
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            // Stop playback and release the current media source
            SimpleExoPlayer player2 = this.player;
            // These steps reach into the player's internals in a fixed order: audio focus is
            // updated for the idle state, playback info is reset, a pending ack is counted before
            // the stop message goes to the playback thread, and then the source's analytics
            // listener is detached.
            player2.verifyApplicationThread();
            player2.audioFocusManager.updateAudioFocus(player2.getPlayWhenReady(), 1);
            ExoPlayerImpl internalPlayer = player2.player;
            PlaybackInfo playbackInfo = internalPlayer.getResetPlaybackInfo(true, true, true, 1);
            internalPlayer.pendingOperationAcks++;
            internalPlayer.internalPlayer.handler.obtainMessage(6, 1, 0).sendToTarget();
            internalPlayer.updatePlaybackInfo(playbackInfo, false, 4, 1, false);
            MediaSource mediaSource = player2.mediaSource;
            if (mediaSource != null) {
                mediaSource.removeEventListener(player2.analyticsCollector);
                player2.analyticsCollector.resetForNewMediaSource();
                player2.mediaSource = null;
            }
            player2.currentCues = Collections.emptyList();
            loadingBar.setVisibility(View.VISIBLE);
            controllerView.setVisibility(GONE);
            handler.removeCallbacks(progressTask);
            durationText.setText("00:00");
            positionText.setText("00:00");
            seekBar.setProgress(0);
        }
    }

    /**
     * Requires initPlayer; drmUrl is used as the IMA ad tag and licenseUrl as the DRM license
     * server. The method resets per-item flags, builds DRM, the media source and the subtitle
     * sources, optionally wraps them for IMA, prepares and starts playback, and applies audio
     * attributes. It then may start a local pre-roll or hand off to cast, and it resets speed to
     * 1.0x.
     */
    public void play(Uri sourceUri, Map<String, String> map, String drmUrl, String licenseUrl) {
        // The stream and the ad tag are fetched through the app's one backend setting.
        sourceUri = Uri.parse(ServerUrl.of(sourceUri.toString()));
        drmUrl = ServerUrl.of(drmUrl);
        // Per-item state is cleared so that ready, completion and the next-video card behave as
        // for a new item.
        isReady = false;
        this.awaitingPrepared = true;
        this.isEnded = false;
        this.nextVideoShown = false;
        this.watermarkLayout.setVisibility(GONE);
        this.nextVideoLayout.setVisibility(GONE);
        drmLicenseUrl = licenseUrl;
        this.sourceUri = sourceUri;
        String sourceUriTxt = String.valueOf(sourceUri);
        String drmUrl2 = String.valueOf(drmUrl);
        this.errorText.setVisibility(View.GONE);

        String str = null;
        // Each play builds a fresh data source factory with this user agent, sharing the bandwidth
        // meter from initPlayer.
        str = Util.getUserAgent(this.context, "IjkMediaPlayer");
        String str1 = String.valueOf(str);
        String str2 = String.valueOf(sourceUri.toString());
        Handler defaultMainHandler = new Handler();
        this.dataSourceFactory = new DefaultDataSourceFactory(this.context, str, this.bandwidthMeter);
        DrmSessionManager drmSessionManager;
        // An empty license URL plays without DRM; otherwise licenses are fetched over HTTP from
        // that URL.
        if (TextUtils.isEmpty(drmLicenseUrl)) {
            drmSessionManager = DrmSessionManager.DUMMY;
        } else {
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(str, null);
            HttpMediaDrmCallback licenseHttpCallback = new HttpMediaDrmCallback(drmLicenseUrl, httpDataSourceFactory);
            HashMap<String, String> hashMap = new HashMap<>();
            UUID uuid = C.WIDEVINE_UUID;
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            int[] iArr = new int[0];
            // Resolve the DRM scheme UUID
            String typeString = Util.toLowerInvariant("widevine");
            // The scheme string is the constant "widevine", so this switch always takes the
            // widevine case and uuid stays C.WIDEVINE_UUID.
            switch (typeString) {
                case "playready":
                    uuid = C.PLAYREADY_UUID;
                    break;
                case "widevine":
                    break;
                case "clearkey":
                    uuid = C.CLEARKEY_UUID;
                    break;
                default:
                    uuid = null;
                    try {
                        uuid = UUID.fromString("widevine");
                    } catch (RuntimeException e2) {
                        // Not a UUID string; the scheme stays unset
                    }
                    break;
            }
            ExoMediaDrm.Provider defaultProvider = FrameworkMediaDrm.DEFAULT_PROVIDER;
            // Throws if the scheme lookup left uuid null.
            Objects.requireNonNull(uuid);
            // No extra key request parameters, no multi-session, and no track types that use DRM
            // sessions for clear content.
            drmSessionManager = new DefaultDrmSessionManager<>(uuid, defaultProvider, licenseHttpCallback, hashMap, false, iArr, false, loadErrorPolicy);
        }

        // Infer the stream type from the path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other
        int type = 3;
        int i = Util.SDK_INT;
        String path = this.sourceUri.getPath();
        if (path != null) {
            String lowerCase = Util.toLowerInvariant(path);
            // Examples: /v/main.mpd gives 0, /v/index.m3u8 gives 2 and /v/film.mp4 gives 3.
            if (lowerCase.endsWith(".mpd")) {
                type = 0;
            } else if (lowerCase.endsWith(".m3u8")) {
                type = 2;
            } else {
                // A SmoothStreaming-style .ism or .isml path gives 1 unless its trailing part asks
                // for DASH (format=mpd-time-csf gives 0) or HLS (format=m3u8-aapl gives 2).
                Matcher matcher = Util.ISM_URL_PATTERN.matcher(lowerCase);
                if (matcher.matches()) {
                    String group = matcher.group(2);
                    if (group != null) {
                        if (group.contains("format=mpd-time-csf")) {
                            type = 0;
                        } else if (group.contains("format=m3u8-aapl")) {
                            type = 2;
                        } else {
                            type = 1;
                        }
                    } else {
                        type = 1;
                    }
                }
            }
        }

        BaseMediaSource mediaSource;
        String mediaSourceType = String.valueOf(type);
        if (type == 0) {
            // DASH and HLS get the DRM session manager through their factories; checkState throws
            // if the factory has already created a source.
            DashMediaSource.Factory manifestDataSourceFactory = new DashMediaSource.Factory(this.dataSourceFactory);
            Assertions.checkState(!manifestDataSourceFactory.isCreateCalled);
            manifestDataSourceFactory.drmSessionManager = drmSessionManager;
            mediaSource = manifestDataSourceFactory.createMediaSource(sourceUri);
        } else if (type == 1) {
            DefaultSsChunkSource.Factory chunkSourceFactory = new DefaultSsChunkSource.Factory(this.dataSourceFactory);
            // SmoothStreaming is built directly with no DRM, three minimum load retries and a 30
            // 000 ms live presentation delay.
            mediaSource = new SsMediaSource(null, sourceUri, this.dataSourceFactory, new SsManifestParser(), chunkSourceFactory,
                    new DefaultCompositeSequenceableLoaderFactory(), DrmSessionManager.DUMMY, new DefaultLoadErrorHandlingPolicy(3), 30000L, null);
        } else if (type != 2) {
            DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
            // Progressive media uses the default extractors; defaultMainHandler is passed with no
            // event listener.
            mediaSource = new ExtractorMediaSource(sourceUri, this.dataSourceFactory, extractorFactory, defaultMainHandler, null);
        } else {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(this.dataSourceFactory);
            Assertions.checkState(!factory.isCreateCalled);
            factory.drmSessionManager = drmSessionManager;
            mediaSource = factory.createMediaSource(sourceUri);
        }
        String string = String.valueOf(subtitleTracks);

        // The main source stays at index 0 and the subtitle sources follow it.
        MediaSource[] mediaSourceArr = {mediaSource};

        if (subtitleTracks != null && subtitleTracks.size() > 0) {

            List<SingleSampleMediaSource> subtitleSources = new ArrayList<>();
            int indexPlayPause;
            for (indexPlayPause = 0; indexPlayPause < subtitleTracks.size(); indexPlayPause++) {
                SubtitleModel model = subtitleTracks.get(indexPlayPause);
                Objects.requireNonNull(model);
                // Each subtitle becomes a WebVTT text sample source whose language is srcLang and
                // whose duration is unset (C.TIME_UNSET); a null entry throws.
                Format format = Format.createTextSampleFormat(null, "text/vtt", 0, model.srcLang);
                DefaultDataSourceFactory subtitleDataSourceFactory = this.dataSourceFactory;
                Objects.requireNonNull(subtitleDataSourceFactory);
                DefaultLoadErrorHandlingPolicy subtitleLoadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                subtitleSources.add(new SingleSampleMediaSource(Uri.parse(model.src), subtitleDataSourceFactory, format, -9223372036854775807L, subtitleLoadErrorPolicy, false, null));
            }

            if (subtitleSources.size() > 0) {
                // Grows the array by the number of subtitles and fills it from index 1, so two
                // subtitles give [main, sub0, sub1].
                mediaSourceArr = Arrays.copyOf(mediaSourceArr, subtitleSources.size() + 1);
                int i2 = 0;
                while (i2 < subtitleSources.size()) {
                    int i3 = i2 + 1;
                    mediaSourceArr[i3] = subtitleSources.get(i2);
                    i2 = i3;
                }
            }
        }

        // Merging plays all sources together, so the subtitle files show up as extra text tracks
        // of one item.
        MediaSource mediaSource1 = new MergingMediaSource(mediaSourceArr);


        // The IMA loader is built only for a non-empty drmUrl; adsLoader is not cleared otherwise,
        // so a loader from an earlier play keeps wrapping later sources.
        if (!TextUtils.isEmpty(drmUrl)) {
            Context applicationContext = this.context;
            Objects.requireNonNull(applicationContext);
            ImaAdsLoader.DefaultImaFactory adsLoaderFactory = new ImaAdsLoader.DefaultImaFactory();

            AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {
                    String eventType = String.valueOf(adEvent.getType());

                    // A LOG event prepares the merged content source and starts it, LOADED hides
                    // the skip-intro button and CLICKED pauses content; CONTENT_RESUME_REQUESTED
                    // does nothing here.
                    if (adEvent.getType().equals(AdEvent.AdEventType.LOG)) {
                        player.prepare(mediaSource1);
                        player.setPlayWhenReady(true);
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.LOADED)) {
                        skipIntroButton.setVisibility(View.GONE);
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.CLICKED)) {
                        player.setPlayWhenReady(false);
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED)) {

                    }
                }

            };
            Uri parse = Uri.parse(drmUrl);
            this.adsLoader = new ImaAdsLoader(applicationContext, parse, null, null, 10000L,
                    -1, -1, -1, true, true,
                    null, adEventListener, adsLoaderFactory);
        }
        if (this.adsLoader != null) {
            AdsMediaSource mediaSource2 = new AdsMediaSource(mediaSource1, this.dataSourceFactory, this.adsLoader, this.playerView);
            ImaAdsLoader adsLoader = this.adsLoader;
            SimpleExoPlayer player = this.player;
            Objects.requireNonNull(adsLoader);
            // These lines register the player with the loader as setPlayer does: both checks
            // require the main looper, and the flag and player are set before prepare so that the
            // ads source can start the loader.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
            Assertions.checkState(player == null || player.getApplicationLooper() == Looper.getMainLooper());
            adsLoader.nextPlayer = player;
            adsLoader.wasSetPlayerCalled = true;
            this.player.prepare(mediaSource2);
        } else {
            this.player.prepare(mediaSource1);
        }
        // Playback starts right after prepare in both branches.
        this.player.setPlayWhenReady(true);

        // Apply the audio attributes to the audio renderers and to audio focus handling
        AudioAttributes build = new AudioAttributes(3, 0, 1, 1);

        SimpleExoPlayer player2 = this.player;
        player2.verifyApplicationThread();
        // When the attributes change, each audio renderer gets a message carrying them and the
        // audio listeners are told.
        if (!Util.areEqual(player2.audioAttributes, build)) {
            player2.audioAttributes = build;
            for (Renderer renderer : player2.renderers) {
                if (renderer.getTrackType() == 1) {
                    PlayerMessage message = player2.player.createMessage(renderer);
                    message.setType(3);
                    Assertions.checkState(!message.isSent);
                    message.payload = build;
                    message.send();
                }
            }

            for (AudioListener audioListener : player2.audioListeners) {
                audioListener.onAudioAttributesChanged(build);
            }
        }
        AudioFocusManager audioFocusManager = player2.audioFocusManager;

        // The focus manager keeps its own copy and derives the focus gain from the usage; the
        // assertion afterwards throws for any gain other than 1 or 0.
        if (!Util.areEqual(audioFocusManager.audioAttributes, build)) {
            audioFocusManager.audioAttributes = build;
            int focusGain;
            switch (build.usage) {
                case 0:
                    Log.w("AudioFocusManager", "Specify a proper usage in the audio attributes for audio focus handling. Using AUDIOFOCUS_GAIN by default.");
                    focusGain = 1;
                    break;
                case 1:
                case 14:
                    focusGain = 1;
                    break;
                case 2:
                case 4:
                    focusGain = 2;
                    break;
                // Unknown usages log a warning and fall through to case 3, giving gain 0.
                default:
                    Log.w("AudioFocusManager", new StringBuilder("Unidentified audio usage: ").append(build.usage).toString());
                case 3:
                    focusGain = 0;
                    break;
                // Usage 11 gives 2 only for contentType 1; otherwise it falls through to the cases
                // below and gets 3.
                case 11:
                    if (build.contentType == 1) {
                        focusGain = 2;
                        break;
                    }
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                    focusGain = 3;
                    break;
                case 16:
                    if (Util.SDK_INT >= 19) {
                        focusGain = 4;
                        break;
                    }
                    focusGain = 2;
                    break;
            }
            audioFocusManager.focusGain = focusGain;
            Assertions.checkArgument(focusGain == 1 || focusGain == 0, "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
        }
        boolean l = player2.getPlayWhenReady();
        // Asks the focus manager about the current play-when-ready and state, and applies its
        // answer to playback.
        player2.updatePlayWhenReady(l, player2.audioFocusManager.updateAudioFocus(l, player2.getPlaybackState()));
        // A local pre-roll runs when adTagUrl is set and is not an IMA host URL: the ticker stops,
        // content pauses under the local ad view, and the ad plays with adOffset as its countdown
        // and adParam as its click URL.
        if (this.adTagUrl != null && !this.adTagUrl.contains("pubads.g.doubleclick.net")) {
            this.handler.removeCallbacks(this.progressTask);
            this.isAdPlaying = true;
            this.adsContainerView.setVisibility(View.VISIBLE);
            this.googleAdsView.setVisibility(View.GONE);
            this.localAdsView.setVisibility(View.VISIBLE);
            this.player.setPlayWhenReady(false);
            this.loadingBar.setVisibility(View.GONE);
            CustomAdsClass customAdsClass = this.localAdsView;
            String str3 = this.adTagUrl;
            int i4 = this.adOffset;
            String str4 = this.adParam;
            CustomAdsClass.AdCloseListener adCloseListener = new CustomAdsClass.AdCloseListener() {
                @Override
                public void onClose() {
                    isAdPlaying = false;
                    player.setPlayWhenReady(true);
                    adsContainerView.setVisibility(View.GONE);
                    // If content is not ready yet, the spinner shows. In either case the ticker is
                    // not posted here; the ready callback posts it once playWhenReady is true and
                    // isAdPlaying is false.
                    if (!isReady) {
                        loadingBar.setVisibility(View.VISIBLE);
                    } else
                        player.setPlayWhenReady(true);
                }
            };
            customAdsClass.videoUrl = str3;
            customAdsClass.skipCountdown = i4;
            customAdsClass.clickUrl = str4;
            customAdsClass.listener = adCloseListener;
            customAdsClass.startPlayback();
        }
        // With a cast session already active and not forced off, the freshly prepared item goes
        // straight to the TV.
        if (CastManager.getInstance().isConnected() && !forceStopCast) {
            pausePlayer();
            startCasting();
        }

        // Each play resets speed to 1.0x and sets the button label to match.
        PlaybackParameters playbackParameters = new PlaybackParameters(1f);
        player.setPlaybackParameters(playbackParameters);
        videoSpeedButton.setText("1.0x");
    }

    /**
     * Showing schedules the one hideControllerTask 5 s ahead, replacing any earlier one; hiding
     * leaves a pending task queued, and that task then finds the view already gone.
     */
    public void toggleController() {
        if (controllerView.getVisibility() == View.VISIBLE) {
            controllerView.setVisibility(View.GONE);
        } else {
            controllerView.setVisibility(View.VISIBLE);
            controllerHandler.removeCallbacks(hideControllerTask);
            controllerHandler.postDelayed(hideControllerTask, 5000);
        }
    }

    /**
     * A tap on the player (SwipeGestureListener) shows or hides the controller.
     */
    public void onTap() {
        toggleController();
    }

    /**
     * Dispatches by view id; play/pause, fast-forward, rewind and seek-bar drags check the cast
     * session first and go to the TV while connected and not forced off.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onClick(View view) {
        // Flips between portrait and landscape based on the current configuration and notifies
        // orientationListener in both cases.
        if (view.getId() == R.id.btn_compress_expand) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (orientationListener != null)
                    orientationListener.onOrientationChanged(compressExpandButton);
            } else {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (orientationListener != null)
                    orientationListener.onOrientationChanged(compressExpandButton);
            }
        } else if (view.getId() == R.id.btn_playPause) {
            if (player != null) {
                // While casting, this sends the play action when PlaybackStatus.playing is set and
                // the pause action otherwise, through context.sendBroadcast.
                if (CastManager.getInstance().isConnected() && !forceStopCast) {
                    if (PlaybackStatus.playing) {
                        Intent i3 = new Intent();
                        i3.setAction("nxt.cast.ic_notification_play");
                        context.sendBroadcast(i3);
                    } else {
                        Intent i3 = new Intent();
                        i3.setAction("nxt.cast.ic_notification_pause");
                        context.sendBroadcast(i3);
                    }

                } else {
                    // Locally the button toggles playWhenReady, logs video_play or video_pause
                    // through the PlayPauseCallback's fragment and, on resume, toggles the
                    // controller.
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    if (playPauseListener != null) {
                        ((PlayPauseCallback) playPauseListener).fragment.sendAnalyticsEvent(player.getPlayWhenReady() ? "video_play" : "video_pause");
                    }
                    updatePlayPauseIcon();
                    if (player.getPlayWhenReady())
                        toggleController();
                }
            }
        } else if (view.getId() == R.id.btn_back) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (backListener != null)
                    backListener.onBack();
            }
        } else if (view.getId() == R.id.btn_fastForward) {
            // A 10 s jump clamped to the duration: at 595 000 ms of 600 000 ms the target is 600
            // 000.
            long newPos = positionMs + 10000;
            if (newPos > durationMs) newPos = durationMs;
            if (CastManager.getInstance().isConnected() && !forceStopCast) {
                sendCastBroadcast("nxt.cast.broadcastseekbar_change", (int) newPos);
            } else {
                if (player != null) {
                    player.seekTo(newPos);
                }
            }
        } else if (view.getId() == R.id.btn_rewind) {
            // A 10 s step back clamped at 0: from 4 000 ms the target is 0.
            long newPos = positionMs - 10000;
            if (newPos <= 0) newPos = 0;
            if (CastManager.getInstance().isConnected() && !forceStopCast) {
                sendCastBroadcast("nxt.cast.broadcastseekbar_change", (int) newPos);
            } else {
                if (player != null) {
                    player.seekTo(newPos);
                }
            }
        } else if (view.getId() == R.id.btn_quality) {
            showTrackPopup(trackSelector, 1, view);
        } else if (view.getId() == R.id.btn_subtitle_track) {
            showTrackPopup(trackSelector, 3, view);
        } else if (view.getId() == R.id.btn_audio_track) {
            showTrackPopup(trackSelector, 2, view);
        } else if (view.getId() == R.id.btn_skip_intro) {
            if (player != null) {
                if (skipIntroListener != null) {
                    ((SkipIntroCallback) skipIntroListener).fragment.sendAnalyticsEvent("skip_intro");
                }
                // A skipIntroSeconds of "90" seeks to 90 000 ms; parseInt throws on a non-numeric
                // value, and the ticker shows this button only for a digits-only one.
                player.seekTo(Integer.parseInt(skipIntroSeconds) * 1000);
            }
        } else if (view.getId() == R.id.btn_video_speed) {
            if (player != null) {
                player.verifyApplicationThread();
                // The current speed is read from the internal player so the adapter can highlight
                // the matching row.
                float speed = player.player.playbackParameters.speed;
                String currentSpeed = String.valueOf(speed);
                List<Object> speedList = new ArrayList<>();
                speedList.add("0.5x");
                speedList.add("1.0x");
                speedList.add("1.5x");
                speedList.add("2.0x");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                LayoutInflater popupInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = popupInflater.inflate(R.layout.layout_popup_exo, null);
                FrameLayout fl_popup = popupView.findViewById(R.id.fl_popup);
                RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
                TextView title = popupView.findViewById(R.id.text_quality);
                title.setText(context.getString(R.string.speed));
                recyclerPopup.setLayoutManager(new LinearLayoutManager(context));
                int popupWidth = (int) (context.getResources().getDimension(R.dimen.popup_track_recycler_width));
                popupWindow = new PopupWindow(popupView, popupWidth, LayoutParams.WRAP_CONTENT, true);
                SpeedAdapter speedAdapter = new SpeedAdapter(this, speedList);
                PopupAdapter adapter = new PopupAdapter(context, speedList, "", speedAdapter);
                adapter.highlight = speed;
                recyclerPopup.setAdapter(adapter);
                view.setSelected(true);
                // Opening the speed popup pauses content; OptionsDismissListener receives this
                // view and the button for the dismissal.
                player.setPlayWhenReady(false);
                popupWindow.setOnDismissListener(new OptionsDismissListener(this, view));
                if (popupWindow != null) {
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    /**
     * Inflates the layers in z-order (video surface, next-video card, controller, ad container),
     * so later children draw on top and an ad covers the controls. It also wires the click
     * listeners, starts the card, controller and ad layers hidden, and registers castReceiver.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View surfaceView = layoutInflater.inflate(R.layout.player_surface, this, false);
        this.playerView = surfaceView.findViewById(R.id.player_surface);
        this.loadingBar = surfaceView.findViewById(R.id.progressBar123);
        this.errorText = surfaceView.findViewById(R.id.text_error);
        this.watermarkLayout = surfaceView.findViewById(R.id.fl_watermark);
        this.watermarkImage = surfaceView.findViewById(R.id.watermark_image);
        this.skipIntroButton = surfaceView.findViewById(R.id.btn_skip_intro);
        this.skipIntroButton.setOnClickListener(this);
        addView(surfaceView);
        this.nextVideoLayout = layoutInflater.inflate(R.layout.layout_next_video, this, false);
        this.nextVideoImage = nextVideoLayout.findViewById(R.id.image_next);
        this.nextVideoName = nextVideoLayout.findViewById(R.id.text_name_next);
        TextView textUpNext = nextVideoLayout.findViewById(R.id.text_up_next);
        this.closeNextButton = nextVideoLayout.findViewById(R.id.text_close_next);
        addView(nextVideoLayout);
        this.controllerView = layoutInflater.inflate(R.layout.controller, this, false);
        addView(controllerView);
        RelativeLayout playPauseButtonParent = controllerView.findViewById(R.id.rl_playPause_parent);
        this.liveView = controllerView.findViewById(R.id.view_live);
        TextView mediaTitle = controllerView.findViewById(R.id.text_media_name);
        this.backButton = controllerView.findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(this);
        LinearLayout liveButtons = controllerView.findViewById(R.id.ll_live_buttons);
        ImageView shareButton = controllerView.findViewById(R.id.btn_share);
        ImageView listButton = controllerView.findViewById(R.id.btn_list);
        ImageView shareLiveButton = controllerView.findViewById(R.id.btn_share_live);
        ImageView listLiveButton = controllerView.findViewById(R.id.btn_list_live);
        ImageView nextButton = controllerView.findViewById(R.id.btn_next);
        ImageView infoButton = controllerView.findViewById(R.id.btn_info);
        this.castButton = controllerView.findViewById(R.id.btn_cast);
        this.liveCastButton = controllerView.findViewById(R.id.btn_cast_live);
        this.qualityButton = controllerView.findViewById(R.id.btn_quality);
        this.qualityButton.setOnClickListener(this);
        this.subtitleButton = controllerView.findViewById(R.id.btn_subtitle_track);
        this.subtitleButton.setOnClickListener(this);
        this.audioTrackButton = controllerView.findViewById(R.id.btn_audio_track);
        this.audioTrackButton.setOnClickListener(this);
        this.playPauseButton = controllerView.findViewById(R.id.btn_playPause);
        this.playPauseButton.setOnClickListener(this);
        this.fastForwardButton = controllerView.findViewById(R.id.btn_fastForward);
        this.fastForwardButton.setOnClickListener(this);
        this.rewindButton = controllerView.findViewById(R.id.btn_rewind);
        this.rewindButton.setOnClickListener(this);
        compressExpandButton = controllerView.findViewById(R.id.btn_compress_expand);
        compressExpandButton.setOnClickListener(this);
        videoSpeedButton = controllerView.findViewById(R.id.btn_video_speed);
        videoSpeedButton.setOnClickListener(this);
        this.seekbarLayout = controllerView.findViewById(R.id.linear_seekbar);
        this.seekBar = controllerView.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        this.positionText = controllerView.findViewById(R.id.seek_position);
        this.durationText = controllerView.findViewById(R.id.seek_duration);
        this.adsContainerView = layoutInflater.inflate(R.layout.local_ads_view, this, false);
        this.localAdsView = adsContainerView.findViewById(R.id.localAdsView);
        this.googleAdsView = adsContainerView.findViewById(R.id.googleAdsView);
        addView(adsContainerView);
        this.adsContainerView.setVisibility(View.GONE);
        this.googleAdsView.setVisibility(View.GONE);
        this.controllerView.setVisibility(View.GONE);
        this.nextVideoLayout.setVisibility(View.GONE);
        // Taps and swipes on the whole view go through touchListener.
        setOnTouchListener(touchListener);
        setKeepScreenOn(true);

        IntentFilter playPauseFilter = new IntentFilter();
        playPauseFilter.addAction("nxt.cast.ic_notification_play");
        playPauseFilter.addAction("nxt.cast.ic_notification_pause");
        playPauseFilter.addAction("nxt.cast.delete");
        playPauseFilter.addAction("nxt.cast.ic_notification_loading");
        playPauseFilter.addAction("nxt.cast.ic_notification_prepared");
        playPauseFilter.addAction("nxt.cast.broadcastseekbar123");
        playPauseFilter.addAction("nxt.cast.ic_notification_error");
        this.castReceiverFilter = playPauseFilter;
        // This is the first registration; detach unregisters the receiver and attach re-registers
        // it using castReceiverFilter.
        LocalBroadcastManager.getInstance(context).registerReceiver(castReceiver, playPauseFilter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first avoids a double registration on the first attach, since
        // onFinishInflate already registered the receiver.
        if (castReceiverFilter != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.unregisterReceiver(castReceiver);
            broadcastManager.registerReceiver(castReceiver, castReceiverFilter);
        }
        // The cast callback is put back only once initPlayer has created a player, matching its
        // removal on detach.
        if (player != null) {
            CastManager.getInstance().listeners.put(this.getClass().getSimpleName(), castCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(castReceiver);
        String callbackKey = this.getClass().getSimpleName();
        // Removes the entry only if it still holds this view's callback, so another instance
        // registered under the same key keeps its own.
        if (CastManager.getInstance().listeners.get(callbackKey) == castCallback) {
            CastManager.getInstance().listeners.remove(callbackKey);
        }
    }

    /**
     * While casting (not forced off) and with a known TV volume, the volume keys step the TV
     * volume by 5 % through a local broadcast and are consumed; everything else returns false for
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String keyCode34 = String.valueOf(keyCode);
        if (CastManager.getInstance().isConnected() && CastService.currentMedia != null && !forceStopCast) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && CastService.currentMedia.currentVolume != -1) {
                int currentVolume = CastService.currentMedia.currentVolume;
                String mediaStatus = String.valueOf(currentVolume);
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    // Volume is kept as 0–100 in currentMedia and sent as 0–1: at 97, 0.97 + 0.05
                    // = 1.02 clamps to 1.0 and stores 100.
                    float newVolume = currentVolume / 100.0f + 0.05f;
                    if (newVolume > 1.0f) newVolume = 1f;
                    String newVolume1 = String.valueOf(newVolume);
                    CastService.currentMedia.currentVolume = (int) (100.0f * newVolume);
                    Intent i3 = new Intent();
                    i3.setAction("nxt.cast.ic_volume_change");
                    i3.putExtra("volume", newVolume);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i3);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    float newVolume = currentVolume / 100.0f - 0.05f;
                    // Clamped at 0: from 3 the step gives -0.02, which is stored as 0.
                    if (newVolume < 0f) newVolume = 0f;
                    CastService.currentMedia.currentVolume = (int) (100.0f * newVolume);

                    String newVolume1 = String.valueOf(newVolume);
                    Intent i3 = new Intent();
                    i3.setAction("nxt.cast.ic_volume_change");
                    i3.putExtra("volume", newVolume);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i3);
                    return true;
                }


            }

        }
        return false;
    }

    /**
     * Sets the local player's volume without the public setter: it clamps to 0–1, so 1.4 becomes
     * 1.0, and only on a change pushes the value to the renderers and audio listeners. No-op
     * before initPlayer.
     */
    public void setVolume(float volume) {
        if (this.player == null) {
            return;
        }
        SimpleExoPlayer player = this.player;
        player.verifyApplicationThread();
        float clamp = Util.constrainValue(volume, 0.0f, 1.0f);
        if (player.audioVolume != clamp) {
            player.audioVolume = clamp;
            player.sendVolumeToRenderers();
            for (AudioListener audioListener : player.audioListeners) {
                audioListener.onVolumeChanged(clamp);
            }

        }
    }

    /**
     * Reports the play-when-ready flag, so it stays true while the player is buffering.
     */
    public boolean isPlaying() {
        return this.player.getPlayWhenReady();
    }

    /**
     * Sends the cast seek target as a local broadcast, with the position in ms as an int extra.
     */
    public final void sendCastBroadcast(String action, int position) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Both name and image must be non-empty; otherwise hasNextVideo is cleared and PlaybackTicker
     * keeps the card hidden. The close text and the card get their click listeners here.
     */
    public void showNextVideo(String contentName, String contentImage) {
        if (!TextUtils.isEmpty(contentName) && !TextUtils.isEmpty(contentImage)) {
            hasNextVideo = true;
            nextVideoName.setText(contentName);
            Glide.with(context).load(contentImage).into(nextVideoImage);
            closeNextButton.setOnClickListener(new ShowControlsClickListener(this));
            nextVideoLayout.setOnClickListener(new ResumeStreamClickListener(this));
        } else {
            hasNextVideo = false;
        }
    }

    public void updatePlayPauseIcon() {
        if (this.player != null) {
            String isPaused = String.valueOf(this.player.getPlayWhenReady());
            if (player.getPlayWhenReady()) {
                playPauseButton.setImageResource(R.drawable.ic_pause_svg);
            } else
                playPauseButton.setImageResource(R.drawable.ic_play_svg);
        }
    }

    /**
     * Only user drags seek; the ticker's own setProgress calls report fromUser as false, so they
     * cause no seek loop.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar123, int progress, boolean fromUser) {
        if (fromUser) {
            if (CastManager.getInstance().isConnected() && !forceStopCast) {
                sendCastBroadcast("nxt.cast.broadcastseekbar_change", progress);
            } else {
                if (player != null) {
                    player.seekTo(progress);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setAutoHideController(boolean autoHide) {
        this.autoHideController = autoHide;
    }

    public void setForceFullyStopCast(boolean forceStopCast) {
        this.forceStopCast = forceStopCast;
    }

    /**
     * The live badge updates at once, but the cast button is chosen in initPlayer, so this must be
     * called before it.
     */
    public void setLiveVideo(boolean isLive) {
        this.isLive = isLive;
        liveView.setVisibility(isLive ? View.VISIBLE : View.GONE);
    }

    public void setOnBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setOnNextVideoLayoutListener(NextVideoListener nextVideoLayoutListener) {
        this.nextVideoListener = nextVideoLayoutListener;
    }

    public void setOnPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    public void setOnPlaybackUpdateListener(PlaybackUpdateListener playbackUpdateListener) {
        this.playbackUpdateListener = playbackUpdateListener;
    }

    public void setOnPlayerGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSkipBtnClickListener(SkipIntroListener skipListener) {
        this.skipIntroListener = skipListener;
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void setPipMode(boolean isPipMode) {
        this.isPipMode = isPipMode;
    }

    public void setResizeMode(int resizeMode) {
        if (playerView != null) {
            playerView.setResizeMode(resizeMode);
        }
    }

    public void setSubtitleList(List<SubtitleModel> subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    public void setUserSubscription(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setonCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * These listener types declare no methods; callers cast them to concrete callbacks
     * (PlayPauseCallback, SkipIntroCallback, PlaybackUpdateCallback, GestureCallback) to reach
     * their fields.
     */
    public interface NextVideoListener {
    }

    public interface PlaybackUpdateListener {
    }

    public interface PlayPauseListener {
    }

    /**
     * Called at most once per play call, on the first ready state outside an ad.
     */
    public interface PreparedListener {
        void onPrepared();
    }

    public interface GestureListener {
    }

    public interface BackListener {
        void onBack();
    }

    public interface OrientationListener {
        void onOrientationChanged(ImageView compressExpandButton);
    }

    /**
     * Called once per item when playback ends.
     */
    public interface CompleteListener {
        void onComplete();
    }

    public interface SkipIntroListener {
    }
}
