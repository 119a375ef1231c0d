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

import f.e.a.c.b0;
import f.e.a.c.c1.k_2;
import f.e.a.c.d0;
import f.e.a.c.e1.w;
import f.e.a.c.g0;
import f.e.a.c.g1.f_2;
import f.e.a.c.j1.c0;
import f.e.a.c.j1.l0;
import f.e.a.c.j1.m0;
import f.e.a.c.j1.n0;
import f.e.a.c.j1.p0.g_2;
import f.e.a.c.j1.y;
import f.e.a.c.l1.c;
import f.e.a.c.l1.h_2;
import f.e.a.c.n1.u;
import f.e.a.c.o0;
import f.e.a.c.o1.a0;
import f.e.a.c.o1.e_2;
import f.e.a.c.q0;
import f.e.a.c.r0;
import f.e.a.c.s0;
import f.e.a.c.u0;
import f.e.a.c.v;
import f.e.a.c.x0;
import f.e.a.c.y0;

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

/**
 * A FrameLayout that builds its own surface, next-video card, controller and ads overlay in
 * onFinishInflate. It routes controller clicks and seek bar changes through this view. While a
 * cast session is connected and forceStopCast is false, transport actions are sent as broadcasts
 * instead of being applied to the local player. initPlayer needs playerView, and play needs both
 * the inflated views and the player that initPlayer creates.
 */
public class CustomExoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int PLACEHOLDER_INT;

    static {
        PLACEHOLDER_INT = 0;
    }

    /**
     * Set true on the first state-3 callback while not casting, and reset by play. The local ad
     * close listener reads it to decide whether to show the loading bar again.
     */
    public boolean isReady = false;

    public final Context context;
    public Handler handler = new Handler();
    public PlayerView playerView;
    public TextView errorText;
    public ProgressBar loadingBar;
    public c trackSelector;
    public f.e.a.c.n1.p bandwidthMeter;
    public f.e.a.c.n1.r dataSourceFactory;
    public Uri sourceUri;
    public SparseArray<c.f_2> trackOverrides;
    public PopupWindow popupWindow;
    public ImageView backButton;
    public ImageView castButton;
    public ImageView compressExpandButton;
    public TextView videoSpeedButton;
    public LinearLayout seekbarLayout;
    public SeekBar seekBar;
    public TextView positionText;
    public TextView durationText;

    public CustomAdsClass localAdsView;
    public GoogleAdsClass googleAdsView;
    public long durationMs, positionMs;
    public int adIndex, adOffset;
    public FrameLayout watermarkLayout;
    public ImageView watermarkImage;
    public View nextVideoLayout;
    public ImageView nextVideoImage;
    public TextView nextVideoName, closeNextButton;
    public View adsContainerView;
    public x0 player;
    public TextView skipIntroButton;
    /**
     * The ticker compares adInterval with 0 before using it as a divisor, so 0 disables timed ad
     * breaks.
     */
    public int adInterval = -1, skipIntroButtonUnused = 0;
    public String adTagUrl, adParam, adTagAlt;
    public boolean isAdPlaying = false;
    /**
     * Set by play and cleared on the first state-3 callback outside an ad, so preparedListener
     * fires at most once per play call.
     */
    public boolean awaitingPrepared = false;
    public f.e.a.c.f1.a.b adsLoader;
    public GestureListener gestureListener;
    /**
     * Guards completeListener so repeated state-4 callbacks report completion once per play call.
     */
    public boolean isEnded = false;
    public String drmLicenseUrl = "", skipIntroSeconds = "";
    public boolean isPipMode = false;
    public View controllerView;
    public Handler controllerHandler = new Handler();
    public boolean autoHideController = true;
    public ImageView qualityButton, subtitleButton, audioTrackButton, playPauseButton, rewindButton, fastForwardButton;
    public boolean hasNextVideo = false;
    public boolean nextVideoShown = false;
    public View liveView;
    public boolean isLive = false;
    public ImageView liveCastButton;
    public boolean forceStopCast = false;
    /**
     * -1 means the cast device has reported no position yet. Otherwise it holds the last reported
     * position, used to seek the local player when the cast notification is deleted.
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
    public List<SubtitleModel> subtitleTracks;
    public boolean isSubscribed = false;
    public String contentUrl;

    public PreparedListener preparedListener;

    /**
     * Player state callbacks. Only the playWhenReady/state and error callbacks change anything
     * here; the rest only read or forward their arguments.
     */
    public q0.b playerListener = new q0.b() {
        @Override
        public void f(boolean playWhenReady, int playbackState) {
            String playerStatus = String.valueOf(playbackState);
            String playWhenReady1 = String.valueOf(playWhenReady);

            switch (playbackState) {
                case 2:
                    // While a cast session is active, the remote device reports progress through
                    // castReceiver, so the local loading bar is left alone.
                    if (!CastManager.getInstance().isConnected() || forceStopCast) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    String isPlaying = String.valueOf(isAdPlaying);
                    String isLoading = String.valueOf(player.g());

                    if (!CastManager.getInstance().isConnected() || forceStopCast) {
                        loadingBar.setVisibility(View.VISIBLE);
                        CustomExoPlayer.this.isReady = true;
                        loadingBar.setVisibility(View.GONE);
                        // During an ad, the ready state neither restarts the ticker nor consumes
                        // awaitingPrepared. preparedListener then waits for a later state-3
                        // callback outside an ad.
                        if (!isAdPlaying) {
                            updatePlayPauseIcon();
                            if (playWhenReady) {
                                // Removing before posting keeps at most one pending progressTask;
                                // two pending copies would tick twice per second.
                                handler.removeCallbacks(progressTask);
                                handler.post(progressTask);
                            }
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
        public void q(b0 error) {
            // The ticker stops on error. It restarts only on a later state-3 callback with
            // playWhenReady, or from an ad close path.
            handler.removeCallbacks(progressTask);
        }

        @Override
        public void D(n0 trackGroups, h_2 trackSelections) {
            String trackData = String.valueOf(trackSelections);
            String trackData2 = String.valueOf(trackGroups);
        }

        @Override
        public void G(boolean isLoading) {
        }

        @Override
        public void I(o0 playbackParameters) {
        }

        @Override
        public void N(boolean isPlaying) {
            r0.a(this, isPlaying);
        }

        @Override
        public void c() {
        }

        @Override
        public void e(int reason) {
            r0.d(this, reason);
        }

        @Override
        public void g(boolean shuffleModeEnabled) {
        }

        @Override
        public void h(int reason) {
        }

        @Override
        public void o(y0 timeline, Object manifest, int reason) {
            String reason1 = String.valueOf(reason);
            String timeline1 = String.valueOf(timeline);
            String manifest1 = String.valueOf(manifest);
        }

        @Override
        public void p(int repeatMode) {
        }

        @Override
        public void u(y0 timeline, int reason) {
            r0.j(this, timeline, reason);
        }
    };

    public f.e.a.c.p1.t videoListener = new f.e.a.c.p1.t() {
        @Override
        public void H(int width, int height) {
            f.e.a.c.p1.s.b(this, width, height);
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            String videoWidth = String.valueOf(width);
            String videoHeight = String.valueOf(height);
        }

        @Override
        public void b() {
            f.e.a.c.p1.s.a(this);
        }
    };

    /**
     * Hides the controller only when auto-hide is on, the cast manager doesn't ask to keep it, and
     * no cast is connected. If auto-hide is off or keepControllerVisible is set, it re-posts
     * itself every 5000 ms. If auto-hide is on but a cast is connected, it neither hides nor
     * re-posts.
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

    /**
     * Only LEFT and RIGHT swipes with a gestureListener set get past the guards. That listener
     * must be a GestureCallback, otherwise the cast throws ClassCastException.
     */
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

    public Runnable progressTask = new PlaybackTicker(this);

    /**
     * Registered in CastManager.listeners by initPlayer. onStart copies the connected device into
     * CastService before startCasting reads state for the service.
     */
    public PlaybackControlCallback castCallback = new PlaybackControlCallback() {
        @Override
        public void onStart() {
            CastService.connectedDevice = CastManager.getInstance().connectedDevice;
            startCasting();
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * Registered in onFinishInflate. The loading, prepared and error actions in that filter reach
     * this receiver but match no branch, so they have no effect.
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
                    // Resumes the local player at the last position the cast reported, and only if
                    // one was ever received.
                    if (castPosition != -1) {
                        if (player != null) {
                            player.a(castPosition);
                        }
                    }
                } else if (i.getAction().equals("nxt.cast.broadcastseekbar123")) {
                    // -1 is the fallback for a missing extra. An update is applied only when both
                    // position and duration arrived.
                    int position = i.getIntExtra("position", -1);
                    int duration = i.getIntExtra("duration", -1);
                    String position1 = String.valueOf(position);
                    String duration1 = String.valueOf(duration);

                    loadingBar.setVisibility(GONE);

                    if (position != -1 && duration != -1) {
                        seekBar.setMax(duration);
                        seekBar.setProgress(position);
                        if (player != null) {
                            // Recorded only while a local player exists, since only then can the
                            // delete action seek it.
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
     * Returns without creating a player when onFinishInflate hasn't set playerView. context must
     * be an Activity, because attach and the window flags cast it. Call setLiveVideo first so the
     * matching cast button is attached.
     */
    public void initPlayer() {
        if (playerView == null) {
            return;
        }

        bandwidthMeter = new f.e.a.c.n1.p(null, new SparseArray<Long>(), 2000, e_2.a, false);

        CastManager castManager = CastManager.getInstance();
        Context context1 = this.context;
        DiscoveryManager.init(context1);
        CastManager.getInstance().context = context1;
        CastManager castManager1 = CastManager.getInstance();
        Log.d("discovery123_", String.valueOf(castManager1.discoveryManager));
        // The discovery manager is created and configured only the first time. Later calls re-add
        // the listener, restart discovery and refresh the device list.
        if (castManager1.discoveryManager == null) {
            castManager1.discoveryManager = DiscoveryManager.getInstance();
            DiscoveryManager.getInstance().registerDefaultDeviceTypes();
            castManager1.discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.ON);
            castManager1.discoveryManager.addListener(castManager1);
            castManager1.discoveryManager.start();
            Log.d("discovery123_1111", String.valueOf(castManager1.discoveryManager));
        } else {
            castManager1.discoveryManager.addListener(castManager1);
            castManager1.discoveryManager.start();
            castManager1.refreshDevices();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ae.admedia.adtv.open_cast_activity");
        intentFilter.addAction("ae.admedia.adtv.cast_device_disconnected");
        e.r.a.a.a(castManager1.context).b(castManager1.receiver, intentFilter);
        CastManager castManager2 = CastManager.getInstance();
        String localVarName = this.getClass().getSimpleName();
        PlaybackControlCallback playbackCallback = this.castCallback;
        castManager2.listeners.put(localVarName, playbackCallback);

        // The live and non-live layouts have separate cast buttons, so isLive must already be
        // final here.
        if (isLive)
            CastManager.getInstance().attach((Activity) this.context, liveCastButton);
        else
            CastManager.getInstance().attach((Activity) this.context, castButton);

        CastManager.getInstance().castListener = new CastManager.CastManagerListener() {
        };

        this.dataSourceFactory = new f.e.a.c.n1.r(this.context, a0.u(this.context, "mediaPlayerSample"), bandwidthMeter);

        f.e.a.c.l1.a.d_2 trackSelectionFactory = new f.e.a.c.l1.a.d_2(bandwidthMeter);
        this.trackSelector = new c(this.context, trackSelectionFactory);

        // Build the player from the builder's fields
        x0.b exoPlayerBuilder = new x0.b(this.context);

        c trackSelectorBuilder = this.trackSelector;
        f.e.a.c.m1.h_2.g(!exoPlayerBuilder.i);
        exoPlayerBuilder.d = trackSelectorBuilder;
        f.e.a.c.m1.h_2.g(!exoPlayerBuilder.i);
        exoPlayerBuilder.i = true;
        x0 player1 = new x0(
                exoPlayerBuilder.a, exoPlayerBuilder.b, exoPlayerBuilder.d, exoPlayerBuilder.e, exoPlayerBuilder.f_4,
                exoPlayerBuilder.g, exoPlayerBuilder.c, exoPlayerBuilder.h);

        this.player = player1;

        this.playerView.setPlayer(this.player);

        this.player.w(this.playerListener);
        this.player.f_4.add(this.videoListener);
        // The built-in controller is off; this view's controller layout handles all transport
        // controls.
        this.playerView.setUseController(false);
        // Block screenshots and screen recording of the video
        ((Activity) this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * trackType 1 lists qualities, 2 audio tracks and 3 subtitles. Only the first renderer whose
     * type matches is used, and a synthetic "auto" or "disable" entry is placed first. Nothing is
     * shown while the track selector has no track info yet.
     */
    public final void showTrackPopup(c trackSelector, int trackType, View view) {

        // Rebuilt for every popup and keyed by group index within the chosen renderer.
        trackOverrides = new SparseArray<>();
        f.e.a.c.l1.e_2.a info = trackSelector.c_3;
        String info1 = String.valueOf(info);
        String trackType1 = String.valueOf(trackType);
        if (info == null) {
            return;
        }
        int rendererCount = info.a;
        String rendererCount1 = String.valueOf(rendererCount);
        for (int i = 0; i < rendererCount; i++) {
            boolean isDataTypeMatch = false;
            // A renderer with no track groups never matches, whatever its type.
            if (info.c[i].a != 0) {
                int rendererType = info.b[i];
                String trackType2 = String.valueOf(rendererType);
                Log.d("trackGroups123_trackType", trackType2);

                // Map the renderer type to the popup type (1 quality, 2 audio, 3 subtitles)
                if (rendererType == 1) {
                    isDataTypeMatch = trackType == 2;
                } else if (rendererType == 2) {
                    isDataTypeMatch = trackType == 1;
                } else {
                    isDataTypeMatch = rendererType == 3 && trackType == 3;
                }
            }

            if (isDataTypeMatch) {
                List<Object> qualityList = new ArrayList<>();
                n0 trackGroups = info.c[i];
                String index1 = String.valueOf(i);
                String len = String.valueOf(trackGroups.a);
                c.f_2 selectionOverride = trackSelector.e.get().a(i, trackGroups);
                String ts = String.valueOf(selectionOverride);
                for (int index = 0; index < trackGroups.a; index++) {
                    m0 trackGroup = trackGroups.b[index];
                    // Only the group that the override names gets an entry, so selected marks
                    // appear in at most one group.
                    if (selectionOverride != null && selectionOverride.a == index) {
                        trackOverrides.put(index, selectionOverride);
                    }

                    String index4 = String.valueOf(index);
                    Log.d("trackGroups123_groupIndex", index4);

                    String len2 = String.valueOf(trackGroup.a);

                    for (int index2 = 0; index2 < trackGroup.a; index2++) {
                        String index3 = String.valueOf(index2);
                        Log.d("trackGroups123_trackIndex", index3);

                        MediaTrackInfo trackInfo = new MediaTrackInfo();
                        trackInfo.trackGroup = trackGroup;
                        trackInfo.trackIndex = index2;
                        trackInfo.groupIndex = index;
                        trackInfo.label = TrackUtils.getTrackLabel(trackGroup.b[index2]);
                        if (trackOverrides != null) {
                            c.f_2 override = trackOverrides.get(index);

                            String trackoverride = String.valueOf(trackOverrides);
                            if (override != null && override.a(index2)) {
                                trackInfo.selected = true;
                            }

                        }
                        // Tracks whose label is empty or "unknown" are left out of the list.
                        if (!TextUtils.isEmpty(trackInfo.label) && !trackInfo.label.equalsIgnoreCase("unknown")) {
                            try {
                                // Quality labels above 720 are listed only for subscribers, e.g.
                                // "1080" is hidden unless isSubscribed while "720" always shows.
                                // Labels that don't parse as integers throw into the catch and are
                                // listed anyway.
                                if (trackType == 1 && Integer.parseInt(TrackUtils.getTrackLabel(trackGroup.b[index2])) > 720) {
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
                model.trackGroup = null;
                if (trackType == 1) {
                    try {
                        List list = qualityList;
                        // Sorts ascending by numeric label. A pair that isn't two numeric
                        // MediaTrackInfo labels compares as -1. Any exception from the sort is
                        // ignored, and the list keeps whatever order it has.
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
                    model.label = context.getString(R.string.str_auto);
                } else if (trackType == 2) {
                    model.label = context.getString(R.string.str_auto);
                } else if (trackType == 3) {
                    model.label = context.getString(R.string.str_disable);
                }

                // -1 indexes mark the synthetic entry. It shows as selected only when no override
                // was found for this renderer.
                model.groupIndex = -1;
                model.trackIndex = -1;

                if (trackOverrides.size() == 0) {
                    model.selected = true;
                }
                // Inserted after sorting so it always stays at position 0.
                qualityList.add(0, model);

                // Keeps a single popup: any previous track or speed popup is dismissed first.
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
                popupWindow = new PopupWindow(popupView, popupWidth, LayoutParams.WRAP_CONTENT, true);
                TrackListAdapter trackListAdapter = new TrackListAdapter(this, qualityList, i, trackType, trackGroups);
                PopupAdapter adapter = new PopupAdapter(context, qualityList, "", trackListAdapter);
                recyclerPopup.setAdapter(adapter);
                view.setSelected(true);
                popupWindow.setOnDismissListener(new SelectedResetDismissListener(this, view));
                int recyclerItemHeight = (int) (context.getResources().getDimension(R.dimen.popup_recycler_item_height));
                // Height estimate of item height × (entries + 2.5), e.g. 40 px items and 4 entries
                // give 40 × 6.5 = 260 px. It is used only to lift the tablet quality popup above
                // its button.
                int resizePopup = (int) (recyclerItemHeight * (qualityList.size() + 2.5));
                String recyclerItemHeight1 = String.valueOf(recyclerItemHeight);
                String resizePopup1 = String.valueOf(resizePopup);
                if (popupWindow != null) {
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
                // Stops at the first matching renderer, so later renderers of the same type are
                // never listed.
                break;

            }
        }
    }

    /**
     * Does nothing before initPlayer. The controller is shown except in picture-in-picture mode.
     * For a running local ad, pendingPause is set even when the ad's media player isn't prepared
     * yet. The immediate pause and the countdown stop happen only once it is prepared.
     */
    public void pausePlayer() {
        String isAdPlaying = String.valueOf(player);
        if (this.player != null) {
            this.player.d(false);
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
     * Needs both sourceUri and castMetaData, otherwise nothing happens. The local ticker stops
     * here because cast progress arrives through castReceiver instead.
     */
    public final void startCasting() {
        if (sourceUri == null || castMetaData == null) {
            return;
        }
        pausePlayer();
        controllerView.setVisibility(VISIBLE);
        handler.removeCallbacks(progressTask);
        castMetaData.mediaUrl = sourceUri.toString();
        Intent intent = new Intent(context, CastService.class);
        intent.putExtra("videoMetaData", castMetaData);
        context.startService(intent);
        CastService.contentIntent = castMetaData.contentIntent;
    }

    /**
     * Does nothing before initPlayer. Otherwise it shows the loading bar and resets the controller
     * texts and seek bar to zero.
     */
    public void stopPlayer() {
        x0 exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.d(false);
            // Stop playback and release the current media source
            x0 player2 = this.player;
            player2.X();
            player2.n.d(player2.l(), 1);
            d0 internalPlayer = player2.c;
            f.e.a.c.n0 playbackInfo = internalPlayer.L(true, true, true, 1);
            internalPlayer.p++;
            internalPlayer.f_4.g.a(6, 1, 0).sendToTarget();
            internalPlayer.S(playbackInfo, false, 4, 1, false);
            y mediaSource = player2.z;
            if (mediaSource != null) {
                mediaSource.h(player2.m_2);
                player2.m_2.V();
                player2.z = null;
            }
            player2.A = Collections.emptyList();
            loadingBar.setVisibility(View.VISIBLE);
            controllerView.setVisibility(GONE);
            handler.removeCallbacks(progressTask);
            durationText.setText("00:00");
            positionText.setText("00:00");
            seekBar.setProgress(0);
        }
    }

    /**
     * Resets per-call state, then builds and starts the media source. licenseUrl selects DRM. A
     * non-empty drmUrl is parsed as the ads loader's tag URI. Needs initPlayer and onFinishInflate
     * to have run.
     */
    public void play(Uri sourceUri, Map<String, String> map, String drmUrl, String licenseUrl) {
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
        str = a0.u(this.context, "IjkMediaPlayer");
        String str1 = String.valueOf(str);
        String str2 = String.valueOf(sourceUri.toString());
        Handler defaultMainHandler = new Handler();
        this.dataSourceFactory = new f.e.a.c.n1.r(this.context, str, this.bandwidthMeter);
        f.e.a.c.e1.p drmSessionManager;
        // An empty license URL keeps the default p.a_4 session manager. Any other value builds a
        // license callback from it.
        if (TextUtils.isEmpty(drmLicenseUrl)) {
            drmSessionManager = f.e.a.c.e1.p.a_4;
        } else {
            f.e.a.c.n1.t httpDataSourceFactory = new f.e.a.c.n1.t(str, null);
            w licenseHttpCallback = new w(drmLicenseUrl, httpDataSourceFactory);
            HashMap<String, String> hashMap = new HashMap<>();
            UUID uuid = v.d;
            u loadErrorPolicy = new u();
            int[] iArr = new int[0];
            // Resolve the DRM scheme UUID
            String typeString = a0.N("widevine");
            switch (typeString) {
                case "playready":
                    uuid = v.e;
                    break;
                case "widevine":
                    break;
                case "clearkey":
                    uuid = v.c;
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
            f.e.a.c.e1.e_2 defaultProvider = f.e.a.c.e1.e_2.a;
            // Throws NullPointerException when the switch leaves uuid null.
            Objects.requireNonNull(uuid);
            drmSessionManager = new f.e.a.c.e1.l<>(uuid, defaultProvider, licenseHttpCallback, hashMap, false, iArr, false, loadErrorPolicy, null);
        }

        // Infer the stream type from the path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other
        int type = 3;
        int i = a0.a_4;
        String path = this.sourceUri.getPath();
        if (path != null) {
            String lowerCase = a0.N(path);
            // Only the URI path is examined, e.g. /v/index.m3u8 gives 2 and /v/a.mpd gives 0. A
            // path matching neither the suffixes nor a0.i stays 3.
            if (lowerCase.endsWith(".mpd")) {
                type = 0;
            } else if (lowerCase.endsWith(".m3u8")) {
                type = 2;
            } else {
                Matcher matcher = a0.i.matcher(lowerCase);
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

        f.e.a.c.j1.m mediaSource;
        String mediaSourceType = String.valueOf(type);
        if (type == 0) {
            DashMediaSource.Factory manifestDataSourceFactory = new DashMediaSource.Factory(this.dataSourceFactory);
            f.e.a.c.m1.h_2.g(!manifestDataSourceFactory.h);
            manifestDataSourceFactory.c = drmSessionManager;
            mediaSource = manifestDataSourceFactory.a(sourceUri);
        } else if (type == 1) {
            // Only the DASH and HLS branches receive drmSessionManager.
            f.e.a.c.j1.t0.b.a chunkSourceFactory = new f.e.a.c.j1.t0.b.a(this.dataSourceFactory);
            mediaSource = new SsMediaSource(null, sourceUri, this.dataSourceFactory, new f.e.a.c.j1.t0.e.b(), chunkSourceFactory,
                    new f.e.a.c.j1.r(), f.e.a.c.e1.p.a_4, new u(3), 30000L, null);
        } else if (type != 2) {
            f_2 extractorFactory = new f_2();
            mediaSource = new f.e.a.c.j1.t(sourceUri, this.dataSourceFactory, extractorFactory, defaultMainHandler, null);
        } else {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(this.dataSourceFactory);
            f.e.a.c.m1.h_2.g(!factory.i);
            factory.f_4 = drmSessionManager;
            mediaSource = factory.a(sourceUri);
        }
        String string = String.valueOf(subtitleTracks);

        y[] mediaSourceArr = {mediaSource};

        // Each subtitle becomes its own source. Index 0 of the array always stays the main source.
        if (subtitleTracks != null && subtitleTracks.size() > 0) {

            List<l0> subtitleSources = new ArrayList<>();
            int indexPlayPause;
            for (indexPlayPause = 0; indexPlayPause < subtitleTracks.size(); indexPlayPause++) {
                SubtitleModel model = subtitleTracks.get(indexPlayPause);
                Objects.requireNonNull(model);
                g0 format = g0.r(null, "text/vtt", 0, null);
                f.e.a.c.n1.r subtitleDataSourceFactory = this.dataSourceFactory;
                Objects.requireNonNull(subtitleDataSourceFactory);
                u subtitleLoadErrorPolicy = new u();
                subtitleSources.add(new l0(Uri.parse(null), subtitleDataSourceFactory, format, -9223372036854775807L, subtitleLoadErrorPolicy, false, null, null));
            }

            if (subtitleSources.size() > 0) {
                // Grows the array to 1 + subtitle count and fills indexes 1..n, e.g. 2 subtitles
                // give an array of 3.
                mediaSourceArr = Arrays.copyOf(mediaSourceArr, subtitleSources.size() + 1);
                int i2 = 0;
                while (i2 < subtitleSources.size()) {
                    int i3 = i2 + 1;
                    mediaSourceArr[i3] = subtitleSources.get(i2);
                    i2 = i3;
                }
            }
        }

        y mediaSource1 = new c0(mediaSourceArr);


        // The ads loader is rebuilt only for a non-empty drmUrl. With an empty drmUrl, a loader
        // kept from an earlier call is still used below.
        if (!TextUtils.isEmpty(drmUrl)) {
            Context applicationContext = this.context;
            Objects.requireNonNull(applicationContext);
            f.e.a.c.f1.a.b.d_2 adsLoaderFactory = new f.e.a.c.f1.a.b.d_2(null);

            AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent adEvent) {
                    String eventType = String.valueOf(adEvent.getType());

                    if (adEvent.getType().equals(AdEvent.AdEventType.LOG)) {
                        player.N(mediaSource1);
                        player.d(true);
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.LOADED)) {
                        skipIntroButton.setVisibility(View.GONE);
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.CLICKED)) {
                        player.d(false);
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED)) {

                    }
                }

            };
            Uri parse = Uri.parse(drmUrl);
            this.adsLoader = new f.e.a.c.f1.a.b(applicationContext, parse, null, null, 10000L,
                    -1, -1, -1, true, true,
                    null, adEventListener, adsLoaderFactory, null);
        }
        if (this.adsLoader != null) {
            g_2 mediaSource2 = new g_2(mediaSource1, this.dataSourceFactory, this.adsLoader, this.playerView);
            f.e.a.c.f1.a.b adsLoader = this.adsLoader;
            x0 player = this.player;
            Objects.requireNonNull(adsLoader);
            // Wiring the ads loader must happen on the main looper, and the player must run on the
            // main looper too.
            f.e.a.c.m1.h_2.g(Looper.myLooper() == Looper.getMainLooper());
            f.e.a.c.m1.h_2.g(player == null || player.B() == Looper.getMainLooper());
            adsLoader.u = player;
            adsLoader.t = true;
            this.player.N(mediaSource2);
        } else {
            this.player.N(mediaSource1);
        }
        this.player.d(true);

        // Apply the audio attributes to the audio renderers and to audio focus handling
        f.e.a.c.c1.i_2 build = new f.e.a.c.c1.i_2(3, 0, 1, 1, null);

        x0 player2 = this.player;
        player2.X();
        if (!a0.a(player2.x, build)) {
            player2.x = build;
            for (u0 renderer : player2.b) {
                if (renderer.s() == 1) {
                    s0 message = player2.c.b(renderer);
                    message.e(3);
                    f.e.a.c.m1.h_2.g(!message.h);
                    message.e = build;
                    message.c();
                }
            }

            for (k_2 audioListener : player2.g) {
                audioListener.k(build);
            }
        }
        f.e.a.c.s audioFocusManager = player2.n;

        if (!a0.a(audioFocusManager.d, build)) {
            audioFocusManager.d = build;
            int focusGain;
            // default logs a warning and falls through into case 3, giving 0. Case 11 falls
            // through into the shared group and gives 3 unless build.a is 1. Case 16 gives 4 only
            // when a0.a_4 is at least 19, otherwise 2.
            switch (build.c) {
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
                default:
                    Log.w("AudioFocusManager", f.b.b.a.a.z("Unidentified audio usage: ").append(build.c).toString());
                case 3:
                    focusGain = 0;
                    break;
                case 11:
                    if (build.a == 1) {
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
                    if (a0.a_4 >= 19) {
                        focusGain = 4;
                        break;
                    }
                    focusGain = 2;
                    break;
            }
            audioFocusManager.f_4 = focusGain;
            // Passes only for focusGain 1 or 0; any other value fails this check.
            f.e.a.c.m1.h_2.d(focusGain == 1 || focusGain == 0, "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
        }
        boolean l = player2.l();
        player2.W(l, player2.n.d(l, player2.e()));
        // A local ad tag, meaning any tag without the doubleclick host, plays before content. The
        // ticker stays stopped and isAdPlaying stays true until the ad closes.
        if (this.adTagUrl != null && !this.adTagUrl.contains("pubads.g.doubleclick.net")) {
            this.handler.removeCallbacks(this.progressTask);
            this.isAdPlaying = true;
            this.adsContainerView.setVisibility(View.VISIBLE);
            this.googleAdsView.setVisibility(View.GONE);
            this.localAdsView.setVisibility(View.VISIBLE);
            this.player.d(false);
            this.loadingBar.setVisibility(View.GONE);
            CustomAdsClass customAdsClass = this.localAdsView;
            String str3 = this.adTagUrl;
            int i4 = this.adOffset;
            String str4 = this.adParam;
            // When the ad closes, the loading bar returns if the player never reached state 3
            // during the ad.
            CustomAdsClass.AdCloseListener adCloseListener = new CustomAdsClass.AdCloseListener() {
                @Override
                public void onClose() {
                    isAdPlaying = false;
                    player.d(true);
                    adsContainerView.setVisibility(View.GONE);
                    if (!isReady) {
                        loadingBar.setVisibility(View.VISIBLE);
                    } else
                        player.d(true);
                }
            };
            customAdsClass.videoUrl = str3;
            customAdsClass.skipCountdown = i4;
            customAdsClass.clickUrl = str4;
            customAdsClass.listener = adCloseListener;
            customAdsClass.startPlayback();
        }
        // With a cast session already live, playback is handed to the cast device right after the
        // source is set.
        if (CastManager.getInstance().isConnected() && !forceStopCast) {
            pausePlayer();
            startCasting();
        }

        // Speed returns to 1x on every play call, whatever the speed popup set earlier.
        o0 playbackParameters = new o0(1f);
        player.Q(playbackParameters);
    }

    /**
     * Showing the controller restarts the 5000 ms hide timer. Removing first keeps only one hide
     * pending.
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
     * Every branch that seeks or toggles checks the cast state first. In cast mode the action goes
     * out as a broadcast and the local player is not touched.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onClick(View view) {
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
                    // The analytics event and icon use the state after the toggle. The controller
                    // is toggled only when the result is playing.
                    player.d(!player.l());
                    if (playPauseListener != null) {
                        ((PlayPauseCallback) playPauseListener).fragment.sendAnalyticsEvent(player.l() ? "video_play" : "video_pause");
                    }
                    updatePlayPauseIcon();
                    if (player.l())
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
            // Jumps 10 s and clamps at durationMs, e.g. 55 000 at 60 000 gives 60 000. positionMs
            // comes from the last tick or cast update, so it can trail by up to a second.
            long newPos = positionMs + 10000;
            if (newPos > durationMs) newPos = durationMs;
            if (CastManager.getInstance().isConnected() && !forceStopCast) {
                sendCastBroadcast("nxt.cast.broadcastseekbar_change", (int) newPos);
            } else {
                if (player != null) {
                    player.a(newPos);
                }
            }
        } else if (view.getId() == R.id.btn_rewind) {
            long newPos = positionMs - 10000;
            // Clamps at 0, e.g. 4 000 gives 0.
            if (newPos <= 0) newPos = 0;
            if (CastManager.getInstance().isConnected() && !forceStopCast) {
                sendCastBroadcast("nxt.cast.broadcastseekbar_change", (int) newPos);
            } else {
                if (player != null) {
                    player.a(newPos);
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
                // The ticker shows this button only when skipIntroSeconds is all digits, so
                // parsing normally succeeds here. For example, "45" seeks to 45 000 ms.
                player.a(Integer.parseInt(skipIntroSeconds) * 1000);
            }
        } else if (view.getId() == R.id.btn_video_speed) {
            if (player != null) {
                player.X();
                float speed = player.c.t.a;
                String currentSpeed = String.valueOf(speed);
                // The adapter marks the entry matching speed as highlighted.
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
                player.d(false);
                popupWindow.setOnDismissListener(new OptionsDismissListener(this, view));
                if (popupWindow != null) {
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    /**
     * Children are added as surface, next-video card, controller, ads container. Later children
     * draw on top, so the ads overlay covers the controller. The card, controller and ads
     * container start hidden.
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
        setOnTouchListener(touchListener);
        // Keeps the screen on while this view is shown.
        setKeepScreenOn(true);

        IntentFilter playPauseFilter = new IntentFilter();
        playPauseFilter.addAction("nxt.cast.ic_notification_play");
        playPauseFilter.addAction("nxt.cast.ic_notification_pause");
        playPauseFilter.addAction("nxt.cast.delete");
        playPauseFilter.addAction("nxt.cast.ic_notification_loading");
        playPauseFilter.addAction("nxt.cast.ic_notification_prepared");
        playPauseFilter.addAction("nxt.cast.broadcastseekbar123");
        playPauseFilter.addAction("nxt.cast.ic_notification_error");
        e.r.a.a.a(context).b(castReceiver, playPauseFilter);
    }

    /**
     * Volume keys change cast volume in 5% steps only when connected, media is known, volume isn't
     * -1 and casting isn't forced off. The new value is clamped to 0..1 and stored back as a
     * truncated percentage. For example, 50 goes to 0.55 and 98 goes to 1.0. Consumed keys return
     * true and all others return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String keyCode34 = String.valueOf(keyCode);
        if (CastManager.getInstance().isConnected() && CastService.currentMedia != null && !forceStopCast) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && CastService.currentMedia.currentVolume != -1) {
                int currentVolume = CastService.currentMedia.currentVolume;
                String mediaStatus = String.valueOf(currentVolume);
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    float newVolume = currentVolume / 100.0f + 0.05f;
                    if (newVolume > 1.0f) newVolume = 1f;
                    String newVolume1 = String.valueOf(newVolume);
                    CastService.currentMedia.currentVolume = (int) (100.0f * newVolume);
                    Intent i3 = new Intent();
                    i3.setAction("nxt.cast.ic_volume_change");
                    i3.putExtra("volume", newVolume);
                    e.r.a.a.a(context).c(i3);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    float newVolume = currentVolume / 100.0f - 0.05f;
                    if (newVolume < 0f) newVolume = 0f;
                    CastService.currentMedia.currentVolume = (int) (100.0f * newVolume);

                    String newVolume1 = String.valueOf(newVolume);
                    Intent i3 = new Intent();
                    i3.setAction("nxt.cast.ic_volume_change");
                    i3.putExtra("volume", newVolume);
                    e.r.a.a.a(context).c(i3);
                    return true;
                }


            }

        }
        return false;
    }

    /**
     * Does nothing before initPlayer. The input is clamped to 0..1, and listeners are told only
     * when the clamped value differs from player.y.
     */
    public void setVolume(float volume) {
        if (this.player == null) {
            return;
        }
        x0 player = this.player;
        player.X();
        float clamp = a0.f(volume, 0.0f, 1.0f);
        if (player.y != clamp) {
            player.y = clamp;
            player.P();
            for (k_2 audioListener : player.g) {
                audioListener.v(clamp);
            }

        }
    }

    /**
     * Requires initPlayer to have created the player.
     */
    public boolean isPlaying() {
        return this.player.l();
    }

    /**
     * position is in milliseconds, narrowed to int by the callers.
     */
    public final void sendCastBroadcast(String action, int position) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("position", position);
        e.r.a.a.a(context).c(intent);
    }

    /**
     * Both name and image are required. Otherwise hasNextVideo is false and the ticker never shows
     * the card.
     */
    public void showNextVideo(String contentName, String contentImage) {
        if (!TextUtils.isEmpty(contentName) && !TextUtils.isEmpty(contentImage)) {
            hasNextVideo = true;
            nextVideoName.setText(contentName);
            f.c.a.b.d(context).k(contentImage).v(nextVideoImage);
            closeNextButton.setOnClickListener(new ShowControlsClickListener(this));
            nextVideoLayout.setOnClickListener(new ResumeStreamClickListener(this));
        } else {
            hasNextVideo = false;
        }
    }

    public void updatePlayPauseIcon() {
        if (this.player != null) {
            String isPaused = String.valueOf(this.player.l());
            if (player.l()) {
                playPauseButton.setImageResource(R.drawable.ic_pause_svg);
            } else
                playPauseButton.setImageResource(R.drawable.ic_play_svg);
        }
    }

    /**
     * Only user drags seek. setProgress calls from the ticker and castReceiver arrive with
     * fromUser false. Progress is in milliseconds because max is set to the duration in ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar123, int progress, boolean fromUser) {
        if (fromUser) {
            if (CastManager.getInstance().isConnected() && !forceStopCast) {
                sendCastBroadcast("nxt.cast.broadcastseekbar_change", progress);
            } else {
                if (player != null) {
                    player.a(progress);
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
     * Call before initPlayer so the matching cast button is attached.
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

    /**
     * Read by play, so a new list takes effect on the next play call.
     */
    public void setSubtitleList(List<SubtitleModel> subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    /**
     * Gates quality labels above 720 and applies from the next quality popup.
     */
    public void setUserSubscription(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setonCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    public interface NextVideoListener {
    }

    public interface PlaybackUpdateListener {
    }

    public interface PlayPauseListener {
    }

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

    public interface CompleteListener {
        void onComplete();
    }

    public interface SkipIntroListener {
    }
}
