// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.PlaybackInfo (not served by the registry).
// One snapshot of what the player plays: timeline, tracks, state, and where it is (positions are as
// of the moment the snapshot was taken).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class PlaybackInfo {

    public static final TrackSelectionArray NO_SELECTIONS = new TrackSelectionArray();

    public final Timeline timeline;
    public final TrackGroupArray trackGroups;
    public final TrackSelectionArray trackSelections;
    public final int playbackState;
    public final boolean isLoading;
    public final ExoPlaybackException playbackError;
    /** Content position in ms. */
    public final long contentPositionMs;
    /** Index of the pre-roll ad playing, or C.INDEX_UNSET while content plays. */
    public final int adIndex;
    public final long adPositionMs;

    public PlaybackInfo(Timeline timeline, TrackGroupArray trackGroups, TrackSelectionArray trackSelections,
            int playbackState, boolean isLoading, ExoPlaybackException playbackError, long contentPositionMs,
            int adIndex, long adPositionMs) {
        this.timeline = timeline;
        this.trackGroups = trackGroups;
        this.trackSelections = trackSelections;
        this.playbackState = playbackState;
        this.isLoading = isLoading;
        this.playbackError = playbackError;
        this.contentPositionMs = contentPositionMs;
        this.adIndex = adIndex;
        this.adPositionMs = adPositionMs;
    }

    public boolean isPlayingAd() {
        return adIndex != C.INDEX_UNSET;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, isLoading, playbackError,
                contentPositionMs, adIndex, adPositionMs);
    }

    public PlaybackInfo copyWithIsLoading(boolean isLoading) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, isLoading, playbackError,
                contentPositionMs, adIndex, adPositionMs);
    }

    public PlaybackInfo copyWithPlaybackError(ExoPlaybackException error) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, isLoading, error,
                contentPositionMs, adIndex, adPositionMs);
    }

    public PlaybackInfo copyWithTimeline(Timeline timeline) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, isLoading, playbackError,
                contentPositionMs, adIndex, adPositionMs);
    }

    public PlaybackInfo copyWithTrackInfo(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, isLoading, playbackError,
                contentPositionMs, adIndex, adPositionMs);
    }

    public PlaybackInfo copyWithPosition(long contentPositionMs, int adIndex, long adPositionMs) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, isLoading, playbackError,
                contentPositionMs, adIndex, adPositionMs);
    }
}
