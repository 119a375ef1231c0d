// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.BaseMediaSource (not served by the
// registry). Keeps the callers and event listeners, and loads a manifest off the main thread.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {

    /** What a parsed manifest gives the player. */
    protected interface ManifestResult<T> {
        void onManifest(T manifest);
    }

    private final ArrayList<MediaSourceCaller> callers = new ArrayList<>();
    private final CopyOnWriteArrayList<Pair<Handler, MediaSourceEventListener>> eventListeners =
            new CopyOnWriteArrayList<>();
    private Timeline timeline;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private IOException sourceError;
    private Loader loader;

    protected abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    protected void releaseSourceInternal() {
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventListeners.add(Pair.create(handler, eventListener));
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
            if (pair.second == eventListener) {
                eventListeners.remove(pair);
            }
        }
    }

    @Override
    public final void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener) {
        callers.add(caller);
        if (timeline != null) {
            caller.onSourceInfoRefreshed(this, timeline);
        } else if (sourceError != null) {
            caller.onSourceError(this, sourceError);
        } else if (callers.size() == 1) {
            prepareSourceInternal(mediaTransferListener);
        }
    }

    @Override
    public final void releaseSource(MediaSourceCaller caller) {
        callers.remove(caller);
        if (callers.isEmpty()) {
            if (loader != null) {
                loader.release();
                loader = null;
            }
            timeline = null;
            trackGroups = TrackGroupArray.EMPTY;
            sourceError = null;
            releaseSourceInternal();
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (sourceError != null) {
            throw sourceError;
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    protected final boolean isPrepared() {
        return timeline != null;
    }

    protected final void refreshSourceInfo(Timeline timeline, TrackGroupArray trackGroups) {
        this.timeline = timeline;
        this.trackGroups = trackGroups;
        for (MediaSourceCaller caller : new ArrayList<>(callers)) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    protected final void refreshSourceError(IOException error) {
        this.sourceError = error;
        for (MediaSourceCaller caller : new ArrayList<>(callers)) {
            caller.onSourceError(this, error);
        }
    }

    /** Loads and parses uri off the main thread, then hands the result over on this thread. */
    protected final <T> void loadManifest(DataSource.Factory dataSourceFactory, final Uri uri,
            LoadErrorHandlingPolicy policy, ParsingLoadable.Parser<T> parser, final ManifestResult<T> result) {
        if (loader == null) {
            loader = new Loader("Loader:Manifest");
        }
        for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
            pair.first.post(() -> pair.second.onLoadStarted(uri));
        }
        ParsingLoadable<T> loadable = new ParsingLoadable<>(dataSourceFactory.createDataSource(), uri, 4, parser);
        loader.startLoading(loadable, new Loader.Callback<ParsingLoadable<T>>() {
            @Override
            public void onLoadCompleted(ParsingLoadable<T> done, long elapsedRealtimeMs, long loadDurationMs) {
                for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
                    pair.first.post(() -> pair.second.onLoadCompleted(uri, done.bytesLoaded(), loadDurationMs));
                }
                T manifest = done.getResult();
                if (manifest == null) {
                    refreshSourceError(new IOException("Nothing parsed from " + uri));
                } else {
                    result.onManifest(manifest);
                }
            }

            @Override
            public void onLoadCanceled(ParsingLoadable<T> done, long elapsedRealtimeMs, long loadDurationMs,
                    boolean released) {
            }

            @Override
            public void onLoadError(ParsingLoadable<T> done, long elapsedRealtimeMs, long loadDurationMs,
                    IOException error, int errorCount) {
                for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
                    pair.first.post(() -> pair.second.onLoadError(uri, error, false));
                }
                refreshSourceError(error);
            }
        }, policy, 4);
    }
}
