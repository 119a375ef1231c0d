// Stand-in for ExoPlayer's DefaultCompositeSequenceableLoaderFactory: the SmoothStreaming source's loading order (one stream at a time).
package com.google.android.exoplayer2.source;

public final class DefaultCompositeSequenceableLoaderFactory {
    public final int parallelLoads = 1;
}
