// Stand-in for ExoPlayer's Timeline: the length of the prepared content and of the ads before it.
package com.google.android.exoplayer2;

import java.util.Arrays;

public final class Timeline {
    public static final Timeline EMPTY = new Timeline(C.TIME_UNSET, new long[0]);

    public final long durationMs;
    public final long[] adDurationsMs;

    public Timeline(long durationMs, long[] adDurationsMs) {
        this.durationMs = durationMs;
        this.adDurationsMs = adDurationsMs;
    }

    @Override
    public String toString() {
        return "Timeline(" + durationMs + " ms, ads " + Arrays.toString(adDurationsMs) + ")";
    }
}
