// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource (not
// served by the registry). Chunks are not loaded here (nothing decodes them), so it carries no members.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {
    }
}
