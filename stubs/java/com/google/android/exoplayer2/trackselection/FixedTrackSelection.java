// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.trackselection.FixedTrackSelection (not served
// by the registry): always the one track it was given.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {

    public FixedTrackSelection(TrackGroup group, int track) {
        super(group, track);
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }
}
