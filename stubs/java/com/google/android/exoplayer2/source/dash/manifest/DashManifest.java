// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.dash.manifest.DashManifest (not served
// by the registry): duration, liveness and the adaptation sets of the first period.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class DashManifest {

    public final long durationMs;
    public final boolean dynamic;
    /** One list of representation formats per adaptation set. */
    public final List<List<Format>> adaptationSets;

    public DashManifest(long durationMs, boolean dynamic, List<List<Format>> adaptationSets) {
        this.durationMs = durationMs;
        this.dynamic = dynamic;
        this.adaptationSets = adaptationSets;
    }
}
