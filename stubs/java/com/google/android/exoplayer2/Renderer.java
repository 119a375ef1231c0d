// Stand-in for ExoPlayer's Renderer: one output (video, audio or text) and the settings sent to it.
package com.google.android.exoplayer2;

import android.util.SparseArray;

public final class Renderer {
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;

    private final int trackType;
    /** The last value sent for each message type (3 = audio attributes, 2 = volume). */
    public final SparseArray<Object> settings = new SparseArray<>();

    public Renderer(int trackType) {
        this.trackType = trackType;
    }

    public int getTrackType() {
        return trackType;
    }

    void handleMessage(int type, Object payload) {
        // The value is only recorded here; ExoPlayer's renderers act on it, such as applying the
        // volume.
        settings.put(type, payload);
    }
}
