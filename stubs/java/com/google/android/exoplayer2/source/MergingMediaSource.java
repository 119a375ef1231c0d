// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.MergingMediaSource (not served by the
// registry). Plays its sources side by side: the first gives the timeline, all give tracks.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergingMediaSource extends BaseMediaSource implements MediaSource.MediaSourceCaller {

    private final MediaSource[] mediaSources;
    private final Timeline[] timelines;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
        this.timelines = new Timeline[mediaSources.length];
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        for (MediaSource source : mediaSources) {
            source.prepareSource(this, mediaTransferListener);
        }
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        for (int i = 0; i < mediaSources.length; i++) {
            if (mediaSources[i] == source) {
                timelines[i] = timeline;
            }
        }
        for (Timeline t : timelines) {
            if (t == null) {
                return;
            }
        }
        List<TrackGroup> groups = new ArrayList<>();
        for (MediaSource child : mediaSources) {
            TrackGroupArray childGroups = child.getTrackGroups();
            for (int i = 0; i < childGroups.length; i++) {
                groups.add(childGroups.get(i));
            }
        }
        refreshSourceInfo(timelines[0], new TrackGroupArray(groups.toArray(new TrackGroup[0])));
    }

    @Override
    public void onSourceError(MediaSource source, IOException error) {
        refreshSourceError(error);
    }

    @Override
    protected void releaseSourceInternal() {
        for (int i = 0; i < mediaSources.length; i++) {
            mediaSources[i].releaseSource(this);
            timelines[i] = null;
        }
    }
}
