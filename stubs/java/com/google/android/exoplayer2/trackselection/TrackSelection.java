// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.trackselection.TrackSelection (not served by
// the registry): the tracks of one group that a renderer may play, and the one it plays now.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {

    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, int... tracks);
    }

    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    /** Index (in this selection) of the track played now. */
    int getSelectedIndex();

    default Format getSelectedFormat() {
        return getFormat(getSelectedIndex());
    }

    default int getSelectedIndexInTrackGroup() {
        return getIndexInTrackGroup(getSelectedIndex());
    }
}
