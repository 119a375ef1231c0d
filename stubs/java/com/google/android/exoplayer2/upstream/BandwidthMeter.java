// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.BandwidthMeter (not served by the registry).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

    /** Estimated bitrate in bits per second; the initial estimate until bytes were measured. */
    long getBitrateEstimate();

    TransferListener getTransferListener();
}
