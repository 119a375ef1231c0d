// Stand-in for ExoPlayer's ExoPlaybackException: the error a media source failed with.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * This stub wraps any cause with no type, whereas ExoPlayer's class records whether a source,
     * a renderer or something unexpected failed.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
