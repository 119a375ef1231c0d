// Stand-in for ExoPlayer's TrackSelectionArray: what each output (video, audio, text) plays; null when nothing.
package com.google.android.exoplayer2.trackselection;

import java.util.Arrays;

public final class TrackSelectionArray {
    public final int length;
    private final AdaptiveTrackSelection[] selections;

    public TrackSelectionArray(AdaptiveTrackSelection... selections) {
        this.selections = selections;
        this.length = selections.length;
    }

    public AdaptiveTrackSelection get(int index) {
        // An index past the end gives null; ExoPlayer's get indexes the array directly and throws.
        return index < length ? selections[index] : null;
    }

    @Override
    public String toString() {
        return Arrays.toString(selections);
    }
}
