// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
// (not served by the registry): duration, liveness and the quality levels of each stream.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class SsManifest {

    public final long durationUs;
    public final boolean isLive;
    public final List<List<Format>> streamElements;

    public SsManifest(long durationUs, boolean isLive, List<List<Format>> streamElements) {
        this.durationUs = durationUs;
        this.isLive = isLive;
        this.streamElements = streamElements;
    }
}
