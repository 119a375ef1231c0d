// Stand-in for ExoPlayer's DefaultBandwidthMeter: estimates the download speed from the loads it is told of.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

public final class DefaultBandwidthMeter {
    private final long initialEstimate = 1_000_000;
    private long totalBytes;
    private long totalMs;

    /**
     * All arguments are ignored; ExoPlayer uses them for per-network initial estimates and a
     * weighted sliding percentile.
     */
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrateEstimates, int maxWeight, Clock clock,
            boolean resetOnNetworkTypeChange) {
    }

    public synchronized void onTransfer(long bytes, long elapsedMs) {
        totalBytes += bytes;
        totalMs += Math.max(1, elapsedMs);
    }

    /** Bits per second. */
    public synchronized long getBitrateEstimate() {
        return totalBytes < 2048 ? initialEstimate : totalBytes * 8000 / totalMs;
    }
}
