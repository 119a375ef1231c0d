// Stand-in for ExoPlayer's MimeTypes: tells video from audio MIME types.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
