// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
// (not served by the registry).
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTimeMs;
    private final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    /** Seconds played. */
    public float getCurrentTime() {
        return currentTimeMs / 1000f;
    }

    /** Seconds in all. */
    public float getDuration() {
        return durationMs / 1000f;
    }
}
