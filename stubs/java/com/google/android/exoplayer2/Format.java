// Stand-in for ExoPlayer's Format: what one track of a stream is (kind, size, bitrate, language).
package com.google.android.exoplayer2;

public final class Format {
    public final String id;
    public final String label;
    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final int bitrate;
    public final String language;

    public Format(String id, String label, String sampleMimeType, int width, int height, int bitrate, String language) {
        this.id = id;
        this.label = label;
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        // selectionFlags is dropped here; ExoPlayer's Format keeps it in its selectionFlags field.
        return new Format(id, null, sampleMimeType, -1, -1, -1, language);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + height + "p, " + language + ")";
    }
}
