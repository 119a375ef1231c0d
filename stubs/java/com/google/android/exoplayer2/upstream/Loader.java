// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.Loader (not served by the registry).
// Runs one Loadable at a time on its own thread and reports back on the calling thread's Looper,
// retrying failed loads as the LoadErrorHandlingPolicy says.
package com.google.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Loader {

    public interface Loadable {
        void cancelLoad();

        void load() throws IOException, InterruptedException;
    }

    public interface Callback<T extends Loadable> {
        void onLoadCompleted(T loadable, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

        void onLoadError(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
    }

    private final ExecutorService executor;
    private Future<?> current;
    private Loadable currentLoadable;
    private boolean released;

    public Loader(final String threadName) {
        this.executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    public boolean isLoading() {
        return currentLoadable != null;
    }

    public <T extends Loadable> void startLoading(final T loadable, final Callback<T> callback,
            final LoadErrorHandlingPolicy policy, final int dataType) {
        final Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        final long startTimeMs = android.os.SystemClock.elapsedRealtime();
        currentLoadable = loadable;
        current = executor.submit(() -> {
            int errorCount = 0;
            while (true) {
                try {
                    loadable.load();
                    handler.post(() -> {
                        if (currentLoadable == loadable) {
                            currentLoadable = null;
                        }
                        long now = android.os.SystemClock.elapsedRealtime();
                        if (released) {
                            callback.onLoadCanceled(loadable, now, now - startTimeMs, true);
                        } else {
                            callback.onLoadCompleted(loadable, now, now - startTimeMs);
                        }
                    });
                    return;
                } catch (InterruptedException e) {
                    handler.post(() -> {
                        long now = android.os.SystemClock.elapsedRealtime();
                        callback.onLoadCanceled(loadable, now, now - startTimeMs, released);
                    });
                    return;
                } catch (IOException | RuntimeException e) {
                    final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    errorCount++;
                    long now = android.os.SystemClock.elapsedRealtime();
                    long retryDelayMs = errorCount > policy.getMinimumLoadableRetryCount(dataType)
                            ? C.TIME_UNSET : policy.getRetryDelayMsFor(dataType, now - startTimeMs, error, errorCount);
                    if (retryDelayMs == C.TIME_UNSET || released) {
                        final int count = errorCount;
                        handler.post(() -> {
                            if (currentLoadable == loadable) {
                                currentLoadable = null;
                            }
                            long end = android.os.SystemClock.elapsedRealtime();
                            callback.onLoadError(loadable, end, end - startTimeMs, error, count);
                        });
                        return;
                    }
                    try {
                        Thread.sleep(retryDelayMs);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        });
    }

    public void cancelLoading() {
        if (currentLoadable != null) {
            currentLoadable.cancelLoad();
            currentLoadable = null;
        }
        if (current != null) {
            current.cancel(true);
            current = null;
        }
    }

    public void release() {
        released = true;
        cancelLoading();
        executor.shutdownNow();
    }
}
