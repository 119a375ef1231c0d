// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.Format (not served by the registry).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.Util;

/** What a track holds: its mime type, size, bitrate, language and label. */
public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String label;
    public final int selectionFlags;
    public final int bitrate;
    public final String codecs;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final int channelCount;
    public final String language;

    public Format(String id, String label, int selectionFlags, int bitrate, String codecs,
            String containerMimeType, String sampleMimeType, int width, int height, int channelCount,
            String language) {
        this.id = id;
        this.label = label;
        this.selectionFlags = selectionFlags;
        this.bitrate = bitrate;
        this.codecs = codecs;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.language = language == null ? null : Util.toLowerInvariant(language);
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags,
            String language) {
        return new Format(id, null, selectionFlags, NO_VALUE, null, null, sampleMimeType, NO_VALUE,
                NO_VALUE, NO_VALUE, language);
    }

    public static Format createVideoFormat(String id, String label, String containerMimeType,
            String sampleMimeType, String codecs, int bitrate, int width, int height) {
        return new Format(id, label, 0, bitrate, codecs, containerMimeType, sampleMimeType, width,
                height, NO_VALUE, null);
    }

    public static Format createAudioFormat(String id, String label, String containerMimeType,
            String sampleMimeType, String codecs, int bitrate, int channelCount, int selectionFlags,
            String language) {
        return new Format(id, label, selectionFlags, bitrate, codecs, containerMimeType, sampleMimeType,
                NO_VALUE, NO_VALUE, channelCount, language);
    }

    public static Format createTextFormat(String id, String label, String containerMimeType,
            String sampleMimeType, int selectionFlags, String language) {
        return new Format(id, label, selectionFlags, NO_VALUE, null, containerMimeType, sampleMimeType,
                NO_VALUE, NO_VALUE, NO_VALUE, language);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Format)) {
            return false;
        }
        Format other = (Format) obj;
        return selectionFlags == other.selectionFlags && bitrate == other.bitrate && width == other.width
                && height == other.height && channelCount == other.channelCount
                && Util.areEqual(id, other.id) && Util.areEqual(label, other.label)
                && Util.areEqual(codecs, other.codecs) && Util.areEqual(containerMimeType, other.containerMimeType)
                && Util.areEqual(sampleMimeType, other.sampleMimeType) && Util.areEqual(language, other.language);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{id, label, selectionFlags, bitrate, codecs,
                containerMimeType, sampleMimeType, width, height, channelCount, language});
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + label + ", " + containerMimeType + ", " + sampleMimeType + ", "
                + codecs + ", " + bitrate + ", " + language + ", [" + width + ", " + height + "], ["
                + channelCount + "])";
    }
}
