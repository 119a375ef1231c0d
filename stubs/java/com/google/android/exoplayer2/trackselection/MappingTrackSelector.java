// Stand-in for ExoPlayer's MappingTrackSelector: sends each track group of a stream to the output of its kind.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector {
    /** For each output: its kind and the track groups sent to it. */
    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;

    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /** Maps groups to renderers by the kind of their first track, then lets the subclass choose. */
    public TrackSelectionArray selectTracks(Renderer[] renderers, TrackGroupArray groups) {
        int[] types = new int[renderers.length];
        TrackGroupArray[] mapped = new TrackGroupArray[renderers.length];
        for (int r = 0; r < renderers.length; r++) {
            types[r] = renderers[r].getTrackType();
            List<TrackGroup> own = new ArrayList<>();
            for (int g = 0; g < groups.length; g++) {
                // A matching group goes to every renderer of its kind, classed by its first format
                // alone; ExoPlayer checks each renderer's capabilities and maps a group to one
                // renderer.
                if (typeOf(groups.get(g)) == types[r]) {
                    own.add(groups.get(g));
                }
            }
            mapped[r] = new TrackGroupArray(own.toArray(new TrackGroup[0]));
        }
        currentMappedTrackInfo = groups.length == 0 ? null : new MappedTrackInfo(types, mapped);
        AdaptiveTrackSelection[] selections = new AdaptiveTrackSelection[renderers.length];
        for (int r = 0; r < renderers.length; r++) {
            selections[r] = mapped[r].length == 0 ? null : select(r, types[r], mapped[r]);
        }
        return new TrackSelectionArray(selections);
    }

    protected abstract AdaptiveTrackSelection select(int rendererIndex, int rendererType, TrackGroupArray groups);

    private static int typeOf(TrackGroup group) {
        String mime = group.getFormat(0).sampleMimeType;
        // Anything neither video nor audio counts as text, even metadata; ExoPlayer leaves
        // unsupported groups unmapped.
        return MimeTypes.isVideo(mime) ? Renderer.TYPE_VIDEO : MimeTypes.isAudio(mime) ? Renderer.TYPE_AUDIO : Renderer.TYPE_TEXT;
    }
}
