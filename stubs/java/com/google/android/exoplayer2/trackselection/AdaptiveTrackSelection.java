// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection (not
// served by the registry). Plays the highest-bitrate track that fits in 70% of the measured bandwidth.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection extends BaseTrackSelection {

    public static final float DEFAULT_BANDWIDTH_FRACTION = 0.7f;

    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public TrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(group, tracks, bandwidthMeter);
        }
    }

    private final BandwidthMeter bandwidthMeter;

    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public int getSelectedIndex() {
        long allowed = (long) (bandwidthMeter.getBitrateEstimate() * DEFAULT_BANDWIDTH_FRACTION);
        // Tracks are ordered by decreasing bitrate, so the first that fits is the best one.
        for (int i = 0; i < length; i++) {
            Format format = getFormat(i);
            if (format.bitrate == Format.NO_VALUE || format.bitrate <= allowed) {
                return i;
            }
        }
        return length - 1;
    }
}
