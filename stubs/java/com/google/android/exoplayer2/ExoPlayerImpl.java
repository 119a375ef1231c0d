// Stand-in for ExoPlayer's ExoPlayerImpl: the player's state (source, play/pause, position, ads, tracks).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ExoPlayerImpl {

    /** Takes the player's commands for its source in order: 0 prepares it, 6 stops (arg1 1 = and drops it). */
    public final class Commands {
        public final Handler handler;

        /**
         * In this stub the commands run on the application looper, whereas ExoPlayer's internal
         * player handles them on its own playback thread.
         */
        Commands(Looper looper) {
            handler = new Handler(looper, this::handle);
        }

        private boolean handle(Message message) {
            if (message.what == 0 && message.obj == source) {
                MediaSource prepared = source;
                prepared.prepareSource(handler, () -> onSourcePrepared(prepared), error -> onSourceError(prepared, error));
                return true;
            }
            if (message.what == 6) {
                if (message.arg1 == 1 && source != null) {
                    source.releaseSource();
                    source = null;
                }
                if (pendingOperationAcks > 0) {
                    pendingOperationAcks--;
                }
                return true;
            }
            return false;
        }
    }

    private final Renderer[] renderers;
    private final DefaultTrackSelector trackSelector;
    private final Clock clock;
    private final Looper looper;
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endTask = this::onEndOfItem;

    public final Commands internalPlayer;
    public PlaybackInfo playbackInfo;
    public PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    public int pendingOperationAcks;

    private MediaSource source;
    private boolean playWhenReady;
    private long anchorMs;

    public ExoPlayerImpl(Renderer[] renderers, DefaultTrackSelector trackSelector, Clock clock, Looper looper) {
        this.renderers = renderers;
        this.trackSelector = trackSelector;
        this.clock = clock;
        this.looper = looper;
        this.handler = new Handler(looper);
        this.internalPlayer = new Commands(looper);
        this.playbackInfo = new PlaybackInfo(Timeline.EMPTY, TrackGroupArray.EMPTY, new TrackSelectionArray(),
                Player.STATE_IDLE, 0, -1, 0);
        trackSelector.invalidationListener = this::reselectTracks;
    }

    public Looper getApplicationLooper() {
        return looper;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public int getPlaybackState() {
        return playbackInfo.playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlayingAd() {
        return playbackInfo.adIndex >= 0;
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return playbackInfo.trackSelections;
    }

    public long getDuration() {
        return isPlayingAd() ? playbackInfo.timeline.adDurationsMs[playbackInfo.adIndex] : playbackInfo.timeline.durationMs;
    }

    public long getCurrentPosition() {
        // This stub decodes no media, so the position is the stored one plus the clock time since
        // the last change, scaled by speed and capped at the duration; ExoPlayer instead takes the
        // position from its playback thread as the renderers advance.
        long played = isPlaying() ? (long) ((clock.elapsedRealtime() - anchorMs) * playbackParameters.speed) : 0;
        long position = (isPlayingAd() ? playbackInfo.adPositionMs : playbackInfo.contentPositionMs) + played;
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    public PlayerMessage createMessage(Renderer renderer) {
        return new PlayerMessage(renderer, handler);
    }

    public void prepare(MediaSource mediaSource) {
        if (source != null) {
            source.releaseSource();
        }
        source = mediaSource;
        pendingOperationAcks++;
        updatePlaybackInfo(getResetPlaybackInfo(true, true, true, Player.STATE_BUFFERING), false, 0, 1, false);
        internalPlayer.handler.obtainMessage(0, mediaSource).sendToTarget();
    }

    public void setPlayWhenReady(boolean play) {
        playbackInfo = withPlayedTime();
        if (playWhenReady != play) {
            playWhenReady = play;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(play, playbackInfo.playbackState);
                listener.onIsPlayingChanged(isPlaying());
            }
        }
        scheduleEnd();
    }

    public void seekTo(long positionMs) {
        PlaybackInfo now = withPlayedTime();
        long duration = getDuration();
        long target = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        // During an ad this stub moves within the ad, whereas ExoPlayer ignores a seek while an ad
        // plays and only reports the seek as processed.
        PlaybackInfo next = now.adIndex >= 0 ? now.withPosition(now.contentPositionMs, now.adIndex, target)
                : now.withPosition(target, -1, 0);
        if (next.playbackState == Player.STATE_ENDED && (duration == C.TIME_UNSET || target < duration)) {
            next = next.withState(Player.STATE_READY);
        }
        updatePlaybackInfo(next, true, 1, 1, true);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackInfo = withPlayedTime();
        playbackParameters = parameters;
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
        scheduleEnd();
    }

    /** The state to go to on (re)prepare or stop; each flag resets the position, the tracks, the error. */
    public PlaybackInfo getResetPlaybackInfo(boolean resetPosition, boolean resetState, boolean resetError, int state) {
        PlaybackInfo now = withPlayedTime();
        return new PlaybackInfo(resetState ? Timeline.EMPTY : now.timeline,
                resetState ? TrackGroupArray.EMPTY : now.trackGroups,
                resetState ? new TrackSelectionArray() : now.trackSelections, state,
                resetPosition ? 0 : now.contentPositionMs, resetPosition ? -1 : now.adIndex,
                resetPosition ? 0 : now.adPositionMs);
    }

    /** Makes info the current state and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackInfo info, boolean discontinuity, int discontinuityReason,
            int timelineReason, boolean seekProcessed) {
        PlaybackInfo old = playbackInfo;
        playbackInfo = info;
        anchorMs = clock.elapsedRealtime();
        for (Player.EventListener listener : listeners) {
            if (old.timeline != info.timeline) {
                listener.onTimelineChanged(info.timeline, timelineReason);
            }
            if (old.trackSelections != info.trackSelections) {
                listener.onTracksChanged(info.trackGroups, info.trackSelections);
            }
            if (discontinuity) {
                listener.onPositionDiscontinuity(discontinuityReason);
            }
            if (old.playbackState != info.playbackState) {
                listener.onPlayerStateChanged(playWhenReady, info.playbackState);
            }
            if (seekProcessed) {
                listener.onSeekProcessed();
            }
        }
        scheduleEnd();
    }

    private boolean isPlaying() {
        return playWhenReady && playbackInfo.playbackState == Player.STATE_READY;
    }

    private void onSourcePrepared(MediaSource prepared) {
        if (prepared != source) {
            return;
        }
        if (pendingOperationAcks > 0) {
            pendingOperationAcks--;
        }
        Timeline timeline = prepared.getTimeline();
        TrackGroupArray groups = prepared.getTrackGroups();
        PlaybackInfo next = new PlaybackInfo(timeline, groups, trackSelector.selectTracks(renderers, groups),
                Player.STATE_READY, 0, timeline.adDurationsMs.length > 0 ? 0 : -1, 0);
        updatePlaybackInfo(next, false, 0, 0, false);
    }

    private void onSourceError(MediaSource failed, IOException error) {
        if (failed != source) {
            return;
        }
        pendingOperationAcks = 0;
        updatePlaybackInfo(getResetPlaybackInfo(false, false, true, Player.STATE_IDLE), false, 0, 1, false);
        ExoPlaybackException exception = new ExoPlaybackException(error);
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(exception);
        }
    }

    private void reselectTracks() {
        if (playbackInfo.timeline != Timeline.EMPTY) {
            updatePlaybackInfo(withPlayedTime().withTracks(trackSelector.selectTracks(renderers, playbackInfo.trackGroups)),
                    false, 0, 1, false);
        }
    }

    /** playbackInfo with the time played since the last change added to its position. */
    private PlaybackInfo withPlayedTime() {
        PlaybackInfo info = playbackInfo;
        if (isPlaying()) {
            long position = getCurrentPosition();
            info = info.adIndex >= 0 ? info.withPosition(info.contentPositionMs, info.adIndex, position)
                    : info.withPosition(position, -1, 0);
        }
        anchorMs = clock.elapsedRealtime();
        return info;
    }

    private void scheduleEnd() {
        // In this stub an item ends on a timer set for the time left at the current speed, whereas
        // ExoPlayer reaches the end of an ad or of the content when its renderers finish.
        handler.removeCallbacks(endTask);
        long duration = getDuration();
        if (isPlaying() && duration != C.TIME_UNSET) {
            long left = Math.max(0, duration - getCurrentPosition());
            handler.postDelayed(endTask, (long) Math.ceil(left / playbackParameters.speed));
        }
    }

    /** An ad ends into the next ad or the content; the content ends the playback. */
    private void onEndOfItem() {
        PlaybackInfo now = withPlayedTime();
        if (now.adIndex >= 0) {
            int next = now.adIndex + 1 < now.timeline.adDurationsMs.length ? now.adIndex + 1 : -1;
            updatePlaybackInfo(now.withPosition(now.contentPositionMs, next, 0), true, 0, 1, false);
        } else {
            updatePlaybackInfo(now.withState(Player.STATE_ENDED), false, 0, 1, false);
        }
    }
}
