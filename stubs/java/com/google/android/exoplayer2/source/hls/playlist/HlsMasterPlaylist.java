// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist (not
// served by the registry): the variants, audio renditions and subtitle renditions of a stream.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

    public static final class Variant {
        public final Uri url;
        public final Format format;

        public Variant(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }

    public static final class Rendition {
        public final Uri url;
        public final Format format;
        public final String groupId;
        public final String name;

        public Rendition(Uri url, Format format, String groupId, String name) {
            this.url = url;
            this.format = format;
            this.groupId = groupId;
            this.name = name;
        }
    }

    public final List<Variant> variants;
    public final List<Rendition> audios;
    public final List<Rendition> subtitles;
    /** True when the variants carry audio themselves (their CODECS name an audio codec). */
    public final boolean variantsHaveAudio;

    public HlsMasterPlaylist(String baseUri, List<Variant> variants, List<Rendition> audios,
            List<Rendition> subtitles, boolean variantsHaveAudio) {
        super(baseUri);
        this.variants = variants;
        this.audios = audios;
        this.subtitles = subtitles;
        this.variantsHaveAudio = variantsHaveAudio;
    }
}
