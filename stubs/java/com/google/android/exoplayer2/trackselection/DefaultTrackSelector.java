// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.trackselection.DefaultTrackSelector (not served
// by the registry). Per renderer: nothing when disabled, the override when one is set for its groups,
// otherwise adaptive video over the first video group, the default (or first) audio track, and a
// text track only when it is flagged default.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class SelectionOverride {

        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.length = tracks.length;
            Arrays.sort(this.tracks);
        }

        public boolean containsTrack(int track) {
            for (int overrideTrack : tracks) {
                if (overrideTrack == track) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SelectionOverride)) {
                return false;
            }
            SelectionOverride other = (SelectionOverride) obj;
            return groupIndex == other.groupIndex && Arrays.equals(tracks, other.tracks);
        }

        @Override
        public int hashCode() {
            return 31 * groupIndex + Arrays.hashCode(tracks);
        }

        @Override
        public String toString() {
            return "SelectionOverride(group " + groupIndex + ", tracks " + Arrays.toString(tracks) + ")";
        }
    }

    public static final class Parameters {

        public static final Parameters DEFAULT = new Parameters(new SparseArray<>(), new SparseBooleanArray());

        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        private final SparseBooleanArray rendererDisabledFlags;

        Parameters(SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides,
                SparseBooleanArray rendererDisabledFlags) {
            this.selectionOverrides = selectionOverrides;
            this.rendererDisabledFlags = rendererDisabledFlags;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.get(rendererIndex);
        }

        public boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null && overrides.containsKey(groups);
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null ? overrides.get(groups) : null;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Parameters)) {
                return false;
            }
            Parameters other = (Parameters) obj;
            if (rendererDisabledFlags.size() != other.rendererDisabledFlags.size()
                    || selectionOverrides.size() != other.selectionOverrides.size()) {
                return false;
            }
            for (int i = 0; i < rendererDisabledFlags.size(); i++) {
                if (other.rendererDisabledFlags.indexOfKey(rendererDisabledFlags.keyAt(i)) < 0) {
                    return false;
                }
            }
            for (int i = 0; i < selectionOverrides.size(); i++) {
                if (!Util.areEqual(selectionOverrides.valueAt(i), other.selectionOverrides.get(selectionOverrides.keyAt(i)))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            return selectionOverrides.size() * 31 + rendererDisabledFlags.size();
        }
    }

    public static final class ParametersBuilder {

        public final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        public final SparseBooleanArray rendererDisabledFlags;

        private ParametersBuilder(Parameters initialValues) {
            selectionOverrides = copy(initialValues.selectionOverrides);
            rendererDisabledFlags = initialValues.rendererDisabledFlags.clone();
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                rendererDisabledFlags.put(rendererIndex, true);
            } else {
                rendererDisabledFlags.delete(rendererIndex);
            }
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public Parameters build() {
            return new Parameters(copy(selectionOverrides), rendererDisabledFlags.clone());
        }

        private static SparseArray<Map<TrackGroupArray, SelectionOverride>> copy(
                SparseArray<Map<TrackGroupArray, SelectionOverride>> source) {
            SparseArray<Map<TrackGroupArray, SelectionOverride>> copy = new SparseArray<>();
            for (int i = 0; i < source.size(); i++) {
                copy.put(source.keyAt(i), new HashMap<>(source.valueAt(i)));
            }
            return copy;
        }
    }

    private final TrackSelection.Factory trackSelectionFactory;
    private final AtomicReference<Parameters> parametersReference;

    public DefaultTrackSelector(Context context, TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
        this.parametersReference = new AtomicReference<>(Parameters.DEFAULT);
    }

    public Parameters getParameters() {
        return parametersReference.get();
    }

    public void setParameters(Parameters parameters) {
        if (!parametersReference.getAndSet(parameters).equals(parameters)) {
            invalidate();
        }
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    @Override
    protected TrackSelection[] selectTracks(MappedTrackInfo info) {
        Parameters parameters = parametersReference.get();
        TrackSelection[] selections = new TrackSelection[info.getRendererCount()];
        for (int r = 0; r < selections.length; r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            if (parameters.getRendererDisabled(r) || groups.length == 0) {
                continue;
            }
            SelectionOverride override = parameters.getSelectionOverride(r, groups);
            if (override != null && override.groupIndex < groups.length) {
                TrackGroup group = groups.get(override.groupIndex);
                selections[r] = override.length == 1 ? new FixedTrackSelection(group, override.tracks[0])
                        : trackSelectionFactory.createTrackSelection(group, override.tracks);
                continue;
            }
            int type = info.getRendererType(r);
            if (type == C.TRACK_TYPE_VIDEO) {
                TrackGroup group = groups.get(0);
                int[] all = new int[group.length];
                for (int t = 0; t < all.length; t++) {
                    all[t] = t;
                }
                selections[r] = trackSelectionFactory.createTrackSelection(group, all);
            } else {
                selections[r] = defaultFlagged(groups);
                if (selections[r] == null && type == C.TRACK_TYPE_AUDIO) {
                    selections[r] = new FixedTrackSelection(groups.get(0), 0);
                }
            }
        }
        return selections;
    }

    private static TrackSelection defaultFlagged(TrackGroupArray groups) {
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if ((group.getFormat(t).selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0) {
                    return new FixedTrackSelection(group, t);
                }
            }
        }
        return null;
    }
}
