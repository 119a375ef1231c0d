// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.extractor.Extractor (not served by the
// registry). An extractor here reads only a container's header (duration and tracks); reading and
// decoding samples is what cannot run in this build.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public interface Extractor {

    /** What a container's header says. */
    final class Header {
        public final long durationUs;
        public final Format[] formats;

        public Header(long durationUs, Format[] formats) {
            this.durationUs = durationUs;
            this.formats = formats;
        }
    }

    /** Reads the header of uri, or returns null if the resource is not in this extractor's format. */
    Header readHeader(DataSource.Factory dataSourceFactory, Uri uri) throws IOException;
}
