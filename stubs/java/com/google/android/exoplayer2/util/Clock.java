// Stand-in for ExoPlayer's Clock: the time source the player measures playback with.
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public class Clock {
    public static final Clock DEFAULT = new Clock();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
