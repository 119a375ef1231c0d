// Stand-in for ExoPlayer's BaseMediaSource: a source read from one address, retried on failure.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class BaseMediaSource extends MediaSource {
    public final Uri uri;
    public final DefaultHttpDataSourceFactory dataSourceFactory;
    public final DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy;
    public final DrmSessionManager drmSessionManager;

    protected BaseMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy, DrmSessionManager drmSessionManager) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.drmSessionManager = drmSessionManager;
    }

    /** The body at url, tried again as often as the policy says before the error is passed on. */
    protected byte[] read(String url) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                byte[] body = dataSourceFactory.load(url);
                notifyLoaded(url, body.length);
                return body;
            } catch (IOException e) {
                // Retries follow at once, for any IOException; ExoPlayer's policy waits
                // (errorCount - 1) seconds, at most five, and does not retry a ParserException or
                // FileNotFoundException.
                if (attempt >= loadErrorHandlingPolicy.minimumLoadableRetryCount) {
                    throw e;
                }
            }
        }
    }

    protected String readText(String url) throws IOException {
        return new String(read(url), StandardCharsets.UTF_8);
    }
}
