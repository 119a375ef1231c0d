// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.trackselection.MappingTrackSelector (not served
// by the registry). Hands each track group to the first renderer of its type, then lets the subclass
// choose within each renderer's groups.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {

        private final int rendererCount;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;
        private final TrackGroupArray unmappedTrackGroups;

        public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups,
                TrackGroupArray unmappedTrackGroups) {
            this.rendererCount = rendererTrackTypes.length;
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.unmappedTrackGroups = unmappedTrackGroups;
        }

        public int getRendererCount() {
            return rendererCount;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }

        public TrackGroupArray getUnmappedTrackGroups() {
            return unmappedTrackGroups;
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final TrackSelectionArray selectTracks(Renderer[] renderers, TrackGroupArray trackGroups) {
        int[] types = new int[renderers.length];
        List<List<TrackGroup>> perRenderer = new ArrayList<>();
        for (int i = 0; i < renderers.length; i++) {
            types[i] = renderers[i].getTrackType();
            perRenderer.add(new ArrayList<>());
        }
        List<TrackGroup> unmapped = new ArrayList<>();
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int type = group.length == 0 ? C.TRACK_TYPE_UNKNOWN
                    : MimeTypes.getTrackType(group.getFormat(0).sampleMimeType);
            boolean mapped = false;
            for (int r = 0; r < renderers.length && !mapped; r++) {
                if (types[r] == type) {
                    perRenderer.get(r).add(group);
                    mapped = true;
                }
            }
            if (!mapped) {
                unmapped.add(group);
            }
        }
        TrackGroupArray[] rendererGroups = new TrackGroupArray[renderers.length];
        for (int r = 0; r < renderers.length; r++) {
            rendererGroups[r] = new TrackGroupArray(perRenderer.get(r).toArray(new TrackGroup[0]));
        }
        currentMappedTrackInfo = new MappedTrackInfo(types, rendererGroups,
                new TrackGroupArray(unmapped.toArray(new TrackGroup[0])));
        return new TrackSelectionArray(selectTracks(currentMappedTrackInfo));
    }

    /** One selection (or null for none) per renderer. */
    protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo);

    /** Forgets the mapping when the player has no source any more. */
    public final void clearMappedTrackInfo() {
        currentMappedTrackInfo = null;
    }
}
