// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.ExtractorMediaSource (not served by the
// registry). A progressive file (e.g. an MP4): its header gives the duration and the tracks.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class ExtractorMediaSource extends BaseMediaSource {

    /** Listener of the deprecated constructor, told about load errors. */
    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private Thread loadThread;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        loadThread = new Thread(() -> {
            try {
                Extractor.Header header = null;
                for (Extractor extractor : extractorsFactory.createExtractors()) {
                    header = extractor.readHeader(dataSourceFactory, uri);
                    if (header != null) {
                        break;
                    }
                }
                final Extractor.Header result = header;
                handler.post(() -> onHeader(result));
            } catch (IOException e) {
                handler.post(() -> {
                    if (eventHandler != null && eventListener != null) {
                        eventHandler.post(() -> eventListener.onLoadError(e));
                    }
                    refreshSourceError(e);
                });
            }
        }, "ExtractorMediaSource");
        loadThread.setDaemon(true);
        loadThread.start();
    }

    private void onHeader(Extractor.Header header) {
        if (loadThread == null) {
            return;
        }
        if (header == null) {
            // A container no extractor here reads: playable length and tracks are not known.
            refreshSourceInfo(new Timeline(C.TIME_UNSET, false, false, new long[0]), TrackGroupArray.EMPTY);
            return;
        }
        List<TrackGroup> groups = new ArrayList<>();
        for (Format format : header.formats) {
            groups.add(new TrackGroup(format));
        }
        refreshSourceInfo(new Timeline(C.usToMs(header.durationUs), header.durationUs != C.TIME_UNSET, false,
                new long[0]), new TrackGroupArray(groups.toArray(new TrackGroup[0])));
    }

    @Override
    protected void releaseSourceInternal() {
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }
}
