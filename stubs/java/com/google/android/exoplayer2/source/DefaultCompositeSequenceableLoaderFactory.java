// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory
// (not served by the registry).
package com.google.android.exoplayer2.source;

public final class DefaultCompositeSequenceableLoaderFactory implements CompositeSequenceableLoaderFactory {
}
