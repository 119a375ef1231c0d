// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy (not served
// by the registry).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {

    /** Delay before retrying a failed load, or C.TIME_UNSET to give up. */
    long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);

    int getMinimumLoadableRetryCount(int dataType);
}
