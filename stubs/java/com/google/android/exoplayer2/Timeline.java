// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.Timeline (not served by the registry).
// Holds what the player needs of a prepared source: its duration, whether it can be sought or is
// live, and the pre-roll ads that still have to play before the content.
package com.google.android.exoplayer2;

import java.util.Arrays;

public class Timeline {

    public static final Timeline EMPTY = new Timeline(C.TIME_UNSET, false, false, new long[0]);

    /** Content duration in ms, or C.TIME_UNSET. */
    public final long durationMs;
    public final boolean isSeekable;
    public final boolean isDynamic;
    /** Durations of the pre-roll ads not yet played, in ms (C.TIME_UNSET where unknown). */
    public final long[] adDurationsMs;

    public Timeline(long durationMs, boolean isSeekable, boolean isDynamic, long[] adDurationsMs) {
        this.durationMs = durationMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.adDurationsMs = adDurationsMs;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public Timeline withAds(long[] adDurationsMs) {
        return new Timeline(durationMs, isSeekable, isDynamic, adDurationsMs);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Timeline)) {
            return false;
        }
        Timeline other = (Timeline) obj;
        return durationMs == other.durationMs && isSeekable == other.isSeekable
                && isDynamic == other.isDynamic && Arrays.equals(adDurationsMs, other.adDurationsMs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new long[]{durationMs, isSeekable ? 1 : 0, isDynamic ? 1 : 0})
                + 31 * Arrays.hashCode(adDurationsMs);
    }

    @Override
    public String toString() {
        return "Timeline(duration=" + durationMs + "ms, seekable=" + isSeekable + ", dynamic=" + isDynamic
                + ", ads=" + Arrays.toString(adDurationsMs) + ")";
    }
}
