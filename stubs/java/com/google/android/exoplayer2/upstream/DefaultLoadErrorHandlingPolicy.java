// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy (not
// served by the registry).
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {

    public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

    private final int minimumLoadableRetryCount;

    public DefaultLoadErrorHandlingPolicy() {
        this(DEFAULT_MIN_LOADABLE_RETRY_COUNT);
    }

    public DefaultLoadErrorHandlingPolicy(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }

    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // Missing resources and refused requests are not retried; other errors back off 1 s more each time.
        if (exception instanceof FileNotFoundException
                || exception instanceof HttpDataSource.InvalidResponseCodeException) {
            return C.TIME_UNSET;
        }
        return Math.min((errorCount - 1) * 1000, 5000);
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return minimumLoadableRetryCount;
    }
}
