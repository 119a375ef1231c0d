// Stand-in for ExoPlayer's DefaultExtractorsFactory: tells which container a plain media file is in.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
    /** "mp4", "webm", "ts" or "mp3" from the file's first bytes; null when none fits. */
    public String sniff(byte[] head) {
        if (head.length >= 8 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
            return "mp4";
        }
        if (head.length >= 4 && (head[0] & 0xFF) == 0x1A && (head[1] & 0xFF) == 0x45 && (head[2] & 0xFF) == 0xDF) {
            return "webm";
        }
        if (head.length >= 1 && head[0] == 0x47) {
            return "ts";
        }
        // Only a file opening with an ID3 tag counts as mp3 here; ExoPlayer's Mp3Extractor also
        // accepts one that starts with an MPEG audio frame header.
        if (head.length >= 3 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            return "mp3";
        }
        return null;
    }
}
