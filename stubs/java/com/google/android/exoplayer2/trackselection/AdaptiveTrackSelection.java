// Stand-in for ExoPlayer's AdaptiveTrackSelection: of a group's chosen tracks, plays the best the measured bandwidth allows.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    public static final class Factory {
        final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }

    private final TrackGroup group;
    private final int[] tracks;
    private final DefaultBandwidthMeter bandwidthMeter;

    AdaptiveTrackSelection(TrackGroup group, int[] tracks, DefaultBandwidthMeter bandwidthMeter) {
        this.group = group;
        this.tracks = tracks;
        this.bandwidthMeter = bandwidthMeter;
    }

    /** The highest-bitrate track within 75% of the estimate, else the lowest one. */
    public Format getSelectedFormat() {
        // A quarter of the estimate is held back; ExoPlayer's default fraction is 0.7, with
        // buffer-based hysteresis before switching.
        long allowed = bandwidthMeter == null ? Long.MAX_VALUE : bandwidthMeter.getBitrateEstimate() * 3 / 4;
        Format best = null;
        Format lowest = null;
        for (int track : tracks) {
            Format f = group.getFormat(track);
            if (lowest == null || f.bitrate < lowest.bitrate) {
                lowest = f;
            }
            if (f.bitrate <= allowed && (best == null || f.bitrate > best.bitrate)) {
                best = f;
            }
        }
        return best != null ? best : lowest;
    }

    @Override
    public String toString() {
        return String.valueOf(getSelectedFormat());
    }
}
