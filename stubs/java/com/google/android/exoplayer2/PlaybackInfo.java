// Stand-in for ExoPlayer's PlaybackInfo: one snapshot of the player's state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * ExoPlayer's PlaybackInfo keeps a period id and microsecond positions; this snapshot keeps only
 * millisecond content and ad positions.
 */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final TrackGroupArray trackGroups;
    public final TrackSelectionArray trackSelections;
    public final int playbackState;
    public final long contentPositionMs;
    /** The ad playing now, or -1 while the content plays. */
    public final int adIndex;
    public final long adPositionMs;

    public PlaybackInfo(Timeline timeline, TrackGroupArray trackGroups, TrackSelectionArray trackSelections,
            int playbackState, long contentPositionMs, int adIndex, long adPositionMs) {
        this.timeline = timeline;
        this.trackGroups = trackGroups;
        this.trackSelections = trackSelections;
        this.playbackState = playbackState;
        this.contentPositionMs = contentPositionMs;
        this.adIndex = adIndex;
        this.adPositionMs = adPositionMs;
    }

    PlaybackInfo withState(int state) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, state, contentPositionMs, adIndex, adPositionMs);
    }

    PlaybackInfo withPosition(long contentMs, int ad, long adMs) {
        return new PlaybackInfo(timeline, trackGroups, trackSelections, playbackState, contentMs, ad, adMs);
    }

    PlaybackInfo withTracks(TrackSelectionArray selections) {
        return new PlaybackInfo(timeline, trackGroups, selections, playbackState, contentPositionMs, adIndex, adPositionMs);
    }
}
