// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.TrackGroup (not served by the registry).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

/** Formats of the same content that a player can switch between (e.g. the qualities of a video). */
public final class TrackGroup {

    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    public int indexOf(Format format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackGroup && Arrays.equals(formats, ((TrackGroup) obj).formats);
    }

    @Override
    public int hashCode() {
        return 527 + Arrays.hashCode(formats);
    }

    @Override
    public String toString() {
        return "TrackGroup" + Arrays.toString(formats);
    }
}
