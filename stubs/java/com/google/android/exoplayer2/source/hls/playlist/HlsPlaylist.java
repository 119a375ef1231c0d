// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist (not served
// by the registry).
package com.google.android.exoplayer2.source.hls.playlist;

public abstract class HlsPlaylist {

    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
