// Stand-in for ExoPlayer's MediaSource: something playable that reads its length and tracks before play.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSource {
    public interface EventListener {
        void onLoadCompleted(String url, long bytes);
    }

    public interface ErrorListener {
        void onError(IOException error);
    }

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;
    protected volatile Timeline timeline = Timeline.EMPTY;
    protected volatile TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

    /** Reads the stream's length and tracks; runs on a background thread. */
    public abstract void load() throws IOException;

    /** Loads on a background thread, then reports on handler's thread unless released meanwhile. */
    public void prepareSource(Handler handler, Runnable onPrepared, ErrorListener onError) {
        released = false;
        new Thread(() -> {
            try {
                load();
                handler.post(() -> {
                    if (!released) {
                        onPrepared.run();
                    }
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (!released) {
                        onError.onError(e);
                    }
                });
            }
        }, "media-source").start();
    }

    public void releaseSource() {
        released = true;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    protected void notifyLoaded(String url, long bytes) {
        // Listeners run on the loading thread here; ExoPlayer's MediaSource takes a Handler with
        // each listener and posts onLoadCompleted to it.
        for (EventListener listener : listeners) {
            listener.onLoadCompleted(url, bytes);
        }
    }
}
