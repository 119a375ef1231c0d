// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.MediaSourceEventListener (not served
// by the registry): told about each load a source makes.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSourceEventListener {

    default void onLoadStarted(Uri uri) {
    }

    default void onLoadCompleted(Uri uri, long bytesLoaded, long loadDurationMs) {
    }

    default void onLoadError(Uri uri, IOException error, boolean wasCanceled) {
    }
}
