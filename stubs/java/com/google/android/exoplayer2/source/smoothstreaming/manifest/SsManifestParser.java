// Stand-in for ExoPlayer's SsManifestParser: reads a SmoothStreaming manifest's length.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.C;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only the length is read; ExoPlayer's parser returns the whole manifest with its stream elements.
 */
public final class SsManifestParser {
    private static final Pattern DURATION = Pattern.compile("<SmoothStreamingMedia[^>]*\\sDuration=\"(\\d+)\"");
    private static final Pattern TIME_SCALE = Pattern.compile("<SmoothStreamingMedia[^>]*\\sTimeScale=\"(\\d+)\"");

    /** The length in ms; C.TIME_UNSET for a live stream (Duration 0 or none). */
    public long parseDurationMs(String manifest) {
        Matcher d = DURATION.matcher(manifest);
        Matcher t = TIME_SCALE.matcher(manifest);
        long duration = d.find() ? Long.parseLong(d.group(1)) : 0;
        long timeScale = t.find() ? Long.parseLong(t.group(1)) : 10_000_000L;
        return duration == 0 ? C.TIME_UNSET : duration * 1000 / timeScale;
    }
}
