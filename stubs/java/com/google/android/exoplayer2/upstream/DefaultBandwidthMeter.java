// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (not served
// by the registry). It measures the network transfers it is told about and keeps a weighted
// estimate of the bitrate.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    /** Estimate used before anything was measured: 1 Mbit/s. */
    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    private final SparseArray<Long> initialBitrateEstimates;
    private final int maxWeight;
    private final Clock clock;
    private final boolean resetOnNetworkTypeChange;

    private int streamCount;
    private long sampleStartTimeMs;
    private long sampleBytesTransferred;
    private long totalWeight;
    private double weightedBitrateSum;
    private long bitrateEstimate;

    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrateEstimates, int maxWeight,
            Clock clock, boolean resetOnNetworkTypeChange) {
        this.initialBitrateEstimates = initialBitrateEstimates;
        this.maxWeight = maxWeight;
        this.clock = clock;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
        Long initial = initialBitrateEstimates.get(0);
        this.bitrateEstimate = initial != null ? initial : DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        if (streamCount == 0) {
            sampleStartTimeMs = clock.elapsedRealtime();
        }
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork,
            int bytesTransferred) {
        if (isNetwork) {
            sampleBytesTransferred += bytesTransferred;
        }
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork || streamCount == 0) {
            return;
        }
        streamCount--;
        long nowMs = clock.elapsedRealtime();
        long sampleElapsedMs = nowMs - sampleStartTimeMs;
        if (sampleElapsedMs > 0 && sampleBytesTransferred > 0) {
            double bitsPerSecond = sampleBytesTransferred * 8000.0 / sampleElapsedMs;
            long weight = (long) Math.sqrt(sampleBytesTransferred);
            // Older samples lose weight once the total passes maxWeight.
            if (totalWeight + weight > maxWeight && totalWeight > 0) {
                double keep = Math.max(0, maxWeight - weight) / (double) totalWeight;
                weightedBitrateSum *= keep;
                totalWeight = (long) (totalWeight * keep);
            }
            weightedBitrateSum += bitsPerSecond * weight;
            totalWeight += weight;
            if (totalWeight > 0) {
                bitrateEstimate = (long) (weightedBitrateSum / totalWeight);
            }
        }
        if (streamCount > 0) {
            sampleStartTimeMs = nowMs;
        }
        sampleBytesTransferred = 0;
    }
}
