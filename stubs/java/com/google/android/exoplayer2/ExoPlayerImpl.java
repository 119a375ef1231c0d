// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.ExoPlayerImpl (not served by the registry).
// Keeps the player's state: the prepared source's timeline and tracks, play/pause, the position
// (advancing with the clock at the playback speed while playing), pre-roll ads before the content,
// the end of the media, and tells the listeners about each change.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ExoPlayerImpl implements TrackSelector.InvalidationListener {

    private final Renderer[] renderers;
    private final TrackSelector trackSelector;
    private final Clock clock;
    private final Looper applicationLooper;
    private final Handler applicationHandler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endOfItemTask = this::onEndOfItem;

    public final ExoPlayerImplInternal internalPlayer;
    public PlaybackInfo playbackInfo;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    public int pendingOperationAcks;

    private boolean playWhenReady;
    private int playbackSuppressionReason = Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    private long positionAnchorRealtimeMs;
    private boolean released;

    public ExoPlayerImpl(Renderer[] renderers, TrackSelector trackSelector, LoadControl loadControl,
            BandwidthMeter bandwidthMeter, Clock clock, Looper looper) {
        this.renderers = renderers;
        this.trackSelector = trackSelector;
        this.clock = clock;
        this.applicationLooper = looper;
        this.applicationHandler = new Handler(looper);
        this.playbackInfo = new PlaybackInfo(Timeline.EMPTY, TrackGroupArray.EMPTY, PlaybackInfo.NO_SELECTIONS,
                Player.STATE_IDLE, false, null, 0, C.INDEX_UNSET, 0);
        this.internalPlayer = new ExoPlayerImplInternal(this, looper);
        this.positionAnchorRealtimeMs = clock.elapsedRealtime();
        trackSelector.init(this, bandwidthMeter);
    }

    public Looper getApplicationLooper() {
        return applicationLooper;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public int getPlaybackState() {
        return playbackInfo.playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackSuppressionReason() {
        return playbackSuppressionReason;
    }

    public boolean isPlaying() {
        return playbackInfo.playbackState == Player.STATE_READY && playWhenReady
                && playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    public boolean isLoading() {
        return playbackInfo.isLoading;
    }

    public Timeline getCurrentTimeline() {
        return playbackInfo.timeline;
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return playbackInfo.trackGroups;
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return playbackInfo.trackSelections;
    }

    public ExoPlaybackException getPlaybackError() {
        return playbackInfo.playbackError;
    }

    public boolean isPlayingAd() {
        return playbackInfo.isPlayingAd();
    }

    public int getCurrentAdIndexInAdGroup() {
        return playbackInfo.adIndex;
    }

    /** Duration of what plays now (the ad, or the content), or C.TIME_UNSET. */
    public long getDuration() {
        if (playbackInfo.isPlayingAd()) {
            return playbackInfo.timeline.adDurationsMs[playbackInfo.adIndex];
        }
        return playbackInfo.timeline.durationMs;
    }

    public long getCurrentPosition() {
        long elapsed = elapsedSinceAnchor();
        long position = playbackInfo.isPlayingAd() ? playbackInfo.adPositionMs + elapsed
                : playbackInfo.contentPositionMs + elapsed;
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    public long getContentPosition() {
        return playbackInfo.isPlayingAd() ? playbackInfo.contentPositionMs : getCurrentPosition();
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        PlaybackInfo info = getResetPlaybackInfo(resetPosition, resetState, true, Player.STATE_BUFFERING);
        pendingOperationAcks++;
        internalPlayer.handler.obtainMessage(ExoPlayerImplInternal.MSG_PREPARE, mediaSource).sendToTarget();
        updatePlaybackInfo(info.copyWithIsLoading(true), false, Player.DISCONTINUITY_REASON_INTERNAL,
                Player.TIMELINE_CHANGE_REASON_RESET, false);
    }

    public void setPlayWhenReady(boolean playWhenReady, int suppressionReason) {
        playbackInfo = withCurrentPositions();
        boolean wasPlaying = isPlaying();
        boolean playWhenReadyChanged = this.playWhenReady != playWhenReady;
        boolean suppressionChanged = this.playbackSuppressionReason != suppressionReason;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = suppressionReason;
        positionAnchorRealtimeMs = clock.elapsedRealtime();
        boolean isPlayingChanged = wasPlaying != isPlaying();
        for (Player.EventListener listener : listeners) {
            if (playWhenReadyChanged) {
                listener.onPlayerStateChanged(playWhenReady, playbackInfo.playbackState);
            }
            if (suppressionChanged) {
                listener.onPlaybackSuppressionReasonChanged(suppressionReason);
            }
            if (isPlayingChanged) {
                listener.onIsPlayingChanged(isPlaying());
            }
        }
        scheduleEndOfItem();
    }

    public void seekTo(long positionMs) {
        PlaybackInfo current = withCurrentPositions();
        long duration = current.timeline.durationMs;
        long target = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        PlaybackInfo next = current.isPlayingAd()
                ? current.copyWithPosition(target, current.adIndex, current.adPositionMs)
                : current.copyWithPosition(target, C.INDEX_UNSET, 0);
        if (next.playbackState == Player.STATE_ENDED && (duration == C.TIME_UNSET || target < duration)) {
            next = next.copyWithPlaybackState(Player.STATE_READY);
        }
        updatePlaybackInfo(next, true, Player.DISCONTINUITY_REASON_SEEK, Player.TIMELINE_CHANGE_REASON_DYNAMIC, true);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        if (parameters == null) {
            parameters = PlaybackParameters.DEFAULT;
        }
        if (playbackParameters.equals(parameters)) {
            return;
        }
        playbackInfo = withCurrentPositions();
        positionAnchorRealtimeMs = clock.elapsedRealtime();
        playbackParameters = parameters;
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
        scheduleEndOfItem();
    }

    public void stop(boolean reset) {
        PlaybackInfo info = getResetPlaybackInfo(reset, reset, reset, Player.STATE_IDLE);
        pendingOperationAcks++;
        internalPlayer.handler.obtainMessage(ExoPlayerImplInternal.MSG_STOP, reset ? 1 : 0, 0).sendToTarget();
        updatePlaybackInfo(info, false, Player.DISCONTINUITY_REASON_INTERNAL, Player.TIMELINE_CHANGE_REASON_RESET, false);
    }

    public void release() {
        released = true;
        applicationHandler.removeCallbacks(endOfItemTask);
        internalPlayer.handler.sendEmptyMessage(ExoPlayerImplInternal.MSG_RELEASE);
        listeners.clear();
    }

    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return new PlayerMessage(target, applicationHandler);
    }

    /** The state the player goes to when it is (re)prepared or stopped. */
    public PlaybackInfo getResetPlaybackInfo(boolean resetPosition, boolean resetState, boolean resetError,
            int playbackState) {
        PlaybackInfo current = withCurrentPositions();
        return new PlaybackInfo(
                resetState ? Timeline.EMPTY : current.timeline,
                resetState ? TrackGroupArray.EMPTY : current.trackGroups,
                resetState ? PlaybackInfo.NO_SELECTIONS : current.trackSelections,
                playbackState,
                false,
                resetError ? null : current.playbackError,
                resetPosition ? 0 : current.contentPositionMs,
                resetPosition || resetState ? C.INDEX_UNSET : current.adIndex,
                resetPosition || resetState ? 0 : current.adPositionMs);
    }

    /** Makes playbackInfo the current state and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackInfo newInfo, boolean positionDiscontinuity,
            int positionDiscontinuityReason, int timelineChangeReason, boolean seekProcessed) {
        PlaybackInfo old = this.playbackInfo;
        boolean wasPlaying = isPlaying();
        this.playbackInfo = newInfo;
        this.positionAnchorRealtimeMs = clock.elapsedRealtime();
        if (newInfo.timeline.isEmpty() && trackSelector instanceof MappingTrackSelector) {
            ((MappingTrackSelector) trackSelector).clearMappedTrackInfo();
        }
        boolean timelineChanged = !old.timeline.equals(newInfo.timeline);
        boolean tracksChanged = old.trackGroups != newInfo.trackGroups || old.trackSelections != newInfo.trackSelections;
        boolean errorChanged = newInfo.playbackError != null && old.playbackError != newInfo.playbackError;
        boolean isPlayingChanged = wasPlaying != isPlaying();
        for (Player.EventListener listener : listeners) {
            if (timelineChanged) {
                listener.onTimelineChanged(newInfo.timeline, timelineChangeReason);
            }
            if (positionDiscontinuity) {
                listener.onPositionDiscontinuity(positionDiscontinuityReason);
            }
            if (errorChanged) {
                listener.onPlayerError(newInfo.playbackError);
            }
            if (tracksChanged) {
                listener.onTracksChanged(newInfo.trackGroups, newInfo.trackSelections);
            }
            if (old.isLoading != newInfo.isLoading) {
                listener.onLoadingChanged(newInfo.isLoading);
            }
            if (old.playbackState != newInfo.playbackState) {
                listener.onPlayerStateChanged(playWhenReady, newInfo.playbackState);
            }
            if (isPlayingChanged) {
                listener.onIsPlayingChanged(isPlaying());
            }
            if (seekProcessed) {
                listener.onSeekProcessed();
            }
        }
        scheduleEndOfItem();
    }

    /** The source was prepared (or its timeline changed, e.g. when an ad was played). */
    void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        PlaybackInfo current = withCurrentPositions();
        boolean first = current.timeline.isEmpty();
        if (first && pendingOperationAcks > 0) {
            pendingOperationAcks--;
        }
        TrackGroupArray groups = source.getTrackGroups();
        TrackSelectionArray selections = trackSelector.selectTracks(renderers, groups);
        int adIndex = current.adIndex;
        long adPosition = current.adPositionMs;
        if (first && timeline.adDurationsMs.length > 0) {
            // Pre-roll ads play first; the content then starts where it was asked to.
            adIndex = 0;
            adPosition = 0;
        } else if (adIndex >= timeline.adDurationsMs.length) {
            adIndex = C.INDEX_UNSET;
        }
        long content = current.contentPositionMs;
        if (timeline.durationMs != C.TIME_UNSET) {
            content = Math.min(content, timeline.durationMs);
        }
        int state = current.playbackState == Player.STATE_BUFFERING ? Player.STATE_READY : current.playbackState;
        PlaybackInfo next = new PlaybackInfo(timeline, groups, selections, state, false, current.playbackError,
                content, adIndex, adPosition);
        updatePlaybackInfo(next, false, Player.DISCONTINUITY_REASON_INTERNAL,
                first ? Player.TIMELINE_CHANGE_REASON_PREPARED : Player.TIMELINE_CHANGE_REASON_DYNAMIC, false);
    }

    void onSourceError(IOException error) {
        pendingOperationAcks = 0;
        PlaybackInfo next = getResetPlaybackInfo(false, false, false, Player.STATE_IDLE)
                .copyWithPlaybackError(ExoPlaybackException.createForSource(error));
        updatePlaybackInfo(next, false, Player.DISCONTINUITY_REASON_INTERNAL, Player.TIMELINE_CHANGE_REASON_RESET, false);
    }

    void onOperationAcknowledged() {
        if (pendingOperationAcks > 0) {
            pendingOperationAcks--;
        }
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        if (playbackInfo.timeline.isEmpty()) {
            return;
        }
        TrackSelectionArray selections = trackSelector.selectTracks(renderers, playbackInfo.trackGroups);
        updatePlaybackInfo(withCurrentPositions().copyWithTrackInfo(playbackInfo.trackGroups, selections), false,
                Player.DISCONTINUITY_REASON_INTERNAL, Player.TIMELINE_CHANGE_REASON_DYNAMIC, false);
    }

    private long elapsedSinceAnchor() {
        if (!isPlaying()) {
            return 0;
        }
        return (long) ((clock.elapsedRealtime() - positionAnchorRealtimeMs) * playbackParameters.speed);
    }

    /** playbackInfo with the time played since the last change folded into its positions. */
    private PlaybackInfo withCurrentPositions() {
        if (!isPlaying()) {
            return playbackInfo;
        }
        PlaybackInfo info = playbackInfo.isPlayingAd()
                ? playbackInfo.copyWithPosition(playbackInfo.contentPositionMs, playbackInfo.adIndex, getCurrentPosition())
                : playbackInfo.copyWithPosition(getCurrentPosition(), C.INDEX_UNSET, 0);
        positionAnchorRealtimeMs = clock.elapsedRealtime();
        return info;
    }

    private void scheduleEndOfItem() {
        applicationHandler.removeCallbacks(endOfItemTask);
        if (released || !isPlaying()) {
            return;
        }
        long duration = getDuration();
        if (duration == C.TIME_UNSET || playbackInfo.timeline.isDynamic) {
            return;
        }
        long remainingMs = Math.max(0, duration - getCurrentPosition());
        applicationHandler.postDelayed(endOfItemTask, (long) Math.ceil(remainingMs / playbackParameters.speed));
    }

    private void onEndOfItem() {
        long duration = getDuration();
        if (duration == C.TIME_UNSET || !isPlaying()) {
            return;
        }
        if (getCurrentPosition() < duration) {
            scheduleEndOfItem();
            return;
        }
        PlaybackInfo current = withCurrentPositions();
        if (current.isPlayingAd()) {
            int nextAd = current.adIndex + 1;
            PlaybackInfo next = nextAd < current.timeline.adDurationsMs.length
                    ? current.copyWithPosition(current.contentPositionMs, nextAd, 0)
                    : current.copyWithPosition(current.contentPositionMs, C.INDEX_UNSET, 0);
            updatePlaybackInfo(next, true, Player.DISCONTINUITY_REASON_AD_INSERTION,
                    Player.TIMELINE_CHANGE_REASON_DYNAMIC, false);
        } else {
            updatePlaybackInfo(current.copyWithPosition(duration, C.INDEX_UNSET, 0)
                    .copyWithPlaybackState(Player.STATE_ENDED), false, Player.DISCONTINUITY_REASON_INTERNAL,
                    Player.TIMELINE_CHANGE_REASON_DYNAMIC, false);
        }
    }
}
