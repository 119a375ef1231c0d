// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.analytics.AnalyticsCollector (not served by the
// registry). Counts the loads and errors of the current media source and the player errors.
package com.google.android.exoplayer2.analytics;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;

public class AnalyticsCollector implements Player.EventListener, MediaSourceEventListener {

    private final Clock clock;
    public int loadsStarted;
    public int loadsCompleted;
    public int loadErrors;
    public long bytesLoaded;
    public int playerErrors;
    public long mediaSourceStartRealtimeMs;

    public AnalyticsCollector(Clock clock) {
        this.clock = clock;
        this.mediaSourceStartRealtimeMs = clock.elapsedRealtime();
    }

    /** Starts counting afresh for the next media source. */
    public final void resetForNewMediaSource() {
        loadsStarted = 0;
        loadsCompleted = 0;
        loadErrors = 0;
        bytesLoaded = 0;
        mediaSourceStartRealtimeMs = clock.elapsedRealtime();
    }

    @Override
    public void onLoadStarted(Uri uri) {
        loadsStarted++;
    }

    @Override
    public void onLoadCompleted(Uri uri, long bytes, long loadDurationMs) {
        loadsCompleted++;
        bytesLoaded += bytes;
    }

    @Override
    public void onLoadError(Uri uri, IOException error, boolean wasCanceled) {
        loadErrors++;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        playerErrors++;
    }
}
