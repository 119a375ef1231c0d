// Stand-in for ExoPlayer's MergingMediaSource: plays several sources together (a video and its subtitle files).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergingMediaSource extends MediaSource {
    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
        for (MediaSource source : sources) {
            source.addEventListener(this::notifyLoaded);
        }
    }

    /** The first source's length, and the track groups of all of them. */
    @Override
    public void load() throws IOException {
        List<TrackGroup> groups = new ArrayList<>();
        for (MediaSource source : sources) {
            source.load();
            for (int i = 0; i < source.trackGroups.length; i++) {
                groups.add(source.trackGroups.get(i));
            }
        }
        long duration = sources.length > 0 ? sources[0].timeline.durationMs : C.TIME_UNSET;
        trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        timeline = new Timeline(duration, new long[0]);
    }
}
