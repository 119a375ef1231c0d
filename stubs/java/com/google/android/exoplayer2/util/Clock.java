// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.util.Clock (not served by the registry).
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {

    /** The clock of the device: elapsed real time since boot. */
    Clock DEFAULT = new Clock() {
        @Override
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    };

    long elapsedRealtime();
}
