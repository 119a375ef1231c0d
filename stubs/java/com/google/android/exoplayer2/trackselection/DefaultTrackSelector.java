// Stand-in for ExoPlayer's DefaultTrackSelector: chooses the tracks to play, keeping the viewer's picks (overrides).
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {

    /** The viewer's pick in one output: a group and tracks of it. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SelectionOverride && ((SelectionOverride) o).groupIndex == groupIndex
                    && Arrays.equals(((SelectionOverride) o).tracks, tracks);
        }

        @Override
        public int hashCode() {
            return groupIndex * 31 + Arrays.hashCode(tracks);
        }
    }

    /** Per output: the picks for its track groups, and whether it is switched off. */
    public static class Parameters {
        public final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new SparseArray<>();
        public final SparseBooleanArray rendererDisabled = new SparseBooleanArray();

        Parameters copyInto(Parameters target) {
            for (int i = 0; i < selectionOverrides.size(); i++) {
                target.selectionOverrides.put(selectionOverrides.keyAt(i), new HashMap<>(selectionOverrides.valueAt(i)));
            }
            for (int i = 0; i < rendererDisabled.size(); i++) {
                target.rendererDisabled.put(rendererDisabled.keyAt(i), rendererDisabled.valueAt(i));
            }
            return target;
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides == null ? null : overrides.get(groups);
        }

        public ParametersBuilder buildUpon() {
            return (ParametersBuilder) copyInto(new ParametersBuilder());
        }
    }

    public static final class ParametersBuilder extends Parameters {
        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            rendererDisabled.put(rendererIndex, disabled);
            return this;
        }
    }

    private final AdaptiveTrackSelection.Factory adaptiveFactory;
    private Parameters parameters = new Parameters();
    /** Told when new parameters call for choosing again. */
    public Runnable invalidationListener;

    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory adaptiveFactory) {
        this.adaptiveFactory = adaptiveFactory;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBuilder builder) {
        parameters = builder.copyInto(new Parameters());
        // Runs on every call, even when nothing changed; ExoPlayer invalidates only when the new
        // parameters differ.
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }

    /**
     * An override plays its tracks; otherwise video adapts over the first group, audio plays the first
     * track, and text plays nothing. A disabled output plays nothing.
     */
    @Override
    protected AdaptiveTrackSelection select(int rendererIndex, int rendererType, TrackGroupArray groups) {
        if (parameters.rendererDisabled.get(rendererIndex)) {
            return null;
        }
        SelectionOverride override = parameters.getSelectionOverride(rendererIndex, groups);
        if (override != null && override.groupIndex < groups.length) {
            return new AdaptiveTrackSelection(groups.get(override.groupIndex), override.tracks, adaptiveFactory.bandwidthMeter);
        }
        if (rendererType == Renderer.TYPE_VIDEO) {
            // Adapts over every track of the first group, ignoring renderer capabilities and the
            // video constraints that ExoPlayer's selector applies.
            int[] all = new int[groups.get(0).length];
            for (int i = 0; i < all.length; i++) {
                all[i] = i;
            }
            return new AdaptiveTrackSelection(groups.get(0), all, adaptiveFactory.bandwidthMeter);
        }
        // Audio always takes the first track and text nothing; ExoPlayer scores tracks by
        // preferred language and default or forced flags.
        return rendererType == Renderer.TYPE_AUDIO ? new AdaptiveTrackSelection(groups.get(0), new int[]{0}, null) : null;
    }
}
