// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist (not
// served by the registry): the segments of one rendition.
package com.google.android.exoplayer2.source.hls.playlist;

public final class HlsMediaPlaylist extends HlsPlaylist {

    public final long durationUs;
    public final int segmentCount;
    public final boolean hasEndTag;

    public HlsMediaPlaylist(String baseUri, long durationUs, int segmentCount, boolean hasEndTag) {
        super(baseUri);
        this.durationUs = durationUs;
        this.segmentCount = segmentCount;
        this.hasEndTag = hasEndTag;
    }
}
