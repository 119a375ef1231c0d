// Stand-in for Connect SDK 1.6 com.connectsdk.service.WebOSTVService (not served by the registry). It stands
// for the TV at the other end as well: the one LG webOS TV of this network. The TV asks for the PIN it
// shows on its screen (pairingKeyOnScreen) the first time it is connected; once paired it plays the media
// it is given, keeps its play state, position (advancing while playing), duration and volume, and tells
// its play-state subscribers about each change. It reads the media's manifest or header for the
// duration (with the player stand-in's readers); decoding the picture is what cannot run here.
package com.connectsdk.service;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.ServiceSubscription;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebOSTVService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl {

    public static final String ID = "webOS TV";
    public static final String TV_IP_ADDRESS = "192.168.1.20";
    public static final String TV_FRIENDLY_NAME = "Living Room TV";
    public static final String TV_MODEL_NAME = "LG webOS TV";
    public static final String TV_MODEL_NUMBER = "OLED55";
    /** Time the TV takes to answer a connection. */
    public static final long CONNECT_DELAY_MS = 300;

    private static final String TAG = "WebOSTVService";

    private final ConnectableDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final Runnable endOfMedia = this::onEndOfMedia;

    /**
     * Pairing is remembered only in this object, so a new instance asks for a PIN again; Connect
     * SDK's webOS service keeps the TV's client key in its service config instead.
     */
    private boolean paired;
    private boolean connected;
    private boolean connecting;
    /** The PIN the TV shows while it waits to be paired, else null. */
    public String pairingKeyOnScreen;

    private MediaInfo mediaInfo;
    private LaunchSession launchSession;
    private PlayStateStatus playState = PlayStateStatus.Idle;
    private long positionMs;
    private long positionAnchorMs;
    private long durationMs = C.TIME_UNSET;
    private float volume = 0.5f;
    private int launchCount;

    public WebOSTVService(ConnectableDevice device) {
        this.device = device;
        capabilities.addAll(Arrays.asList(MediaPlayer.Play_Video, MediaControl.Play,
                MediaControl.Pause, MediaControl.Stop, MediaControl.Seek, MediaControl.Duration, MediaControl.Position,
                MediaControl.PlayState_Subscribe, VolumeControl.Volume_Get,
                VolumeControl.Volume_Set));
    }

    @Override
    public String getServiceName() {
        return ID;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        // The TV's reply is this delayed task on the main looper, not a network round trip; if
        // cancelPairing or disconnect clears connecting first, the task does nothing.
        handler.postDelayed(() -> {
            if (!connecting) {
                return;
            }
            if (paired) {
                connecting = false;
                connected = true;
                listener.onConnectionSuccess(this);
            } else {
                // nextInt(10000) gives 0 to 9999, padded to four digits, so 42 shows as 0042.
                pairingKeyOnScreen = String.format(Locale.US, "%04d", random.nextInt(10000));
                Log.i(TAG, TV_FRIENDLY_NAME + " shows pairing key " + pairingKeyOnScreen);
                listener.onPairingRequired(this, PairingType.PIN_CODE, null);
            }
        }, CONNECT_DELAY_MS);
    }

    @Override
    public void sendPairingKey(final String pairingKey) {
        handler.postDelayed(() -> {
            if (!connecting || pairingKeyOnScreen == null) {
                return;
            }
            if (pairingKeyOnScreen.equals(pairingKey == null ? null : pairingKey.trim())) {
                pairingKeyOnScreen = null;
                paired = true;
                connecting = false;
                connected = true;
                listener.onPairingSuccess(this);
                listener.onConnectionSuccess(this);
            } else {
                pairingKeyOnScreen = null;
                connecting = false;
                listener.onPairingFailed(this, new ServiceCommandError(401, "The TV refused the pairing key", null));
            }
        }, CONNECT_DELAY_MS);
    }

    @Override
    public void cancelPairing() {
        if (connecting) {
            connecting = false;
            pairingKeyOnScreen = null;
        }
    }

    @Override
    public void disconnect() {
        connecting = false;
        pairingKeyOnScreen = null;
        if (connected) {
            connected = false;
            listener.onDisconnect(this, null);
        }
    }

    // MediaPlayer

    @Override
    public void playMedia(final MediaInfo mediaInfo, boolean shouldLoop, final LaunchListener launchListener) {
        // shouldLoop is ignored here, whereas Connect SDK sends it to the TV; the duration is
        // probed on a daemon thread, and a result whose session is no longer launchSession is
        // dropped.
        if (!connected) {
            fail(launchListener, new ServiceCommandError(0, "Not connected", null));
            return;
        }
        foldPosition();
        this.mediaInfo = mediaInfo;
        this.launchSession = new LaunchSession("media-" + (++launchCount), "Media Player");
        final LaunchSession session = launchSession;
        positionMs = 0;
        durationMs = C.TIME_UNSET;
        setPlayState(PlayStateStatus.Buffering);
        Thread probe = new Thread(() -> {
            long duration;
            try {
                duration = probeDurationMs(mediaInfo.getUrl());
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    if (launchSession == session) {
                        WebOSTVService.this.mediaInfo = null;
                        setPlayState(PlayStateStatus.Idle);
                        launchListener.onError(new ServiceCommandError(500, "The TV could not load the media: " + e.getMessage(), null));
                    }
                });
                return;
            }
            final long knownDuration = duration;
            handler.post(() -> {
                if (launchSession != session || !connected) {
                    return;
                }
                durationMs = knownDuration;
                positionMs = 0;
                setPlayState(PlayStateStatus.Playing);
                launchListener.onSuccess(new MediaLaunchObject(session, WebOSTVService.this));
            });
        }, "TvMediaLoad");
        probe.setDaemon(true);
        probe.start();
    }

    // MediaControl

    @Override
    public void play(ResponseListener<Object> listener) {
        if (!checkMedia(listener)) {
            return;
        }
        if (playState == PlayStateStatus.Finished || playState == PlayStateStatus.Idle) {
            positionMs = playState == PlayStateStatus.Finished ? 0 : positionMs;
        }
        setPlayState(PlayStateStatus.Playing);
        succeed(listener, null);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        if (!checkMedia(listener)) {
            return;
        }
        setPlayState(PlayStateStatus.Paused);
        succeed(listener, null);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        if (mediaInfo == null) {
            succeed(listener, null);
            return;
        }
        setPlayState(PlayStateStatus.Idle);
        positionMs = 0;
        succeed(listener, null);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        if (!checkMedia(listener)) {
            return;
        }
        foldPosition();
        // Clamped to 0 and to a known duration: a seek to 90000 in a 60000 ms video lands at
        // 60000, and while playing scheduleEnd then posts the Finished check with no delay.
        positionMs = Math.max(0, durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs));
        scheduleEnd();
        succeed(listener, null);
    }

    @Override
    public void getDuration(DurationListener listener) {
        if (!checkMedia(listener)) {
            return;
        }
        if (durationMs == C.TIME_UNSET) {
            fail(listener, new ServiceCommandError(500, "Duration unknown (live media)", null));
        } else {
            succeed(listener, durationMs);
        }
    }

    @Override
    public void getPosition(PositionListener listener) {
        if (!checkMedia(listener)) {
            return;
        }
        succeed(listener, currentPositionMs());
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(final PlayStateListener listener) {
        // Nothing in this class removes a listener from playStateListeners, so the returned
        // subscription ends nothing, unlike unsubscribing in Connect SDK.
        playStateListeners.add(listener);
        succeed(listener, playState);
        return new ServiceSubscription<PlayStateListener>() {
        };
    }

    // VolumeControl

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        if (!connected) {
            fail(listener, new ServiceCommandError(0, "Not connected", null));
            return;
        }
        this.volume = Math.max(0f, Math.min(1f, volume));
        succeed(listener, null);
    }

    @Override
    public void getVolume(VolumeListener listener) {
        if (!connected) {
            fail(listener, new ServiceCommandError(0, "Not connected", null));
            return;
        }
        succeed(listener, volume);
    }

    /** The TV's volume, 0 to 1. */
    public float getCurrentVolume() {
        return volume;
    }

    public MediaInfo getCurrentMedia() {
        return mediaInfo;
    }

    public PlayStateStatus getCurrentPlayState() {
        return playState;
    }

    public long currentPositionMs() {
        long position = positionMs;
        if (playState == PlayStateStatus.Playing) {
            // The position runs on by elapsed real time since the last fold: 10000 ms folded 3000
            // ms ago reads 13000, capped at a known durationMs; Connect SDK asks the TV instead.
            position += SystemClock.elapsedRealtime() - positionAnchorMs;
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    private void foldPosition() {
        positionMs = currentPositionMs();
        positionAnchorMs = SystemClock.elapsedRealtime();
    }

    private void setPlayState(PlayStateStatus state) {
        foldPosition();
        if (playState == state) {
            scheduleEnd();
            return;
        }
        playState = state;
        scheduleEnd();
        for (PlayStateListener listener : playStateListeners) {
            succeed(listener, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (playState == PlayStateStatus.Playing && durationMs != C.TIME_UNSET) {
            // Finished is timed here from the clock, not reported by a TV: at 50000 of 60000 ms
            // the check is posted 10000 ms ahead.
            handler.postDelayed(endOfMedia, Math.max(0, durationMs - currentPositionMs()));
        }
    }

    private void onEndOfMedia() {
        if (playState != PlayStateStatus.Playing) {
            return;
        }
        if (currentPositionMs() < durationMs) {
            scheduleEnd();
            return;
        }
        setPlayState(PlayStateStatus.Finished);
    }

    private boolean checkMedia(com.connectsdk.service.capability.listeners.ErrorListener listener) {
        if (!connected) {
            fail(listener, new ServiceCommandError(0, "Not connected", null));
            return false;
        }
        if (mediaInfo == null) {
            fail(listener, new ServiceCommandError(500, "No media is playing", null));
            return false;
        }
        return true;
    }

    private <T> void succeed(final ResponseListener<T> listener, final T value) {
        if (listener != null) {
            handler.post(() -> listener.onSuccess(value));
        }
    }

    private void fail(final com.connectsdk.service.capability.listeners.ErrorListener listener,
            final ServiceCommandError error) {
        if (listener != null) {
            handler.post(() -> listener.onError(error));
        }
    }

    /** Reads the media's playlist, manifest or file for its duration; C.TIME_UNSET for live media. */
    private static long probeDurationMs(String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No media address");
        }
        Uri uri = Uri.parse(url);
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(null, "webOS TV Media Player", null);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        MediaSource source;
        if (path.endsWith(".m3u8")) {
            source = new HlsMediaSource.Factory(factory).createMediaSource(uri);
        } else if (path.endsWith(".mpd")) {
            source = new DashMediaSource.Factory(factory).createMediaSource(uri);
        } else {
            source = new ExtractorMediaSource(uri, factory, new DefaultExtractorsFactory(), null, null);
        }
        source.load();
        return source.getTimeline().durationMs;
    }
}
