// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
// (not served by the registry). Nothing here loads media chunks, so it carries no members.
package com.google.android.exoplayer2.source;

public interface CompositeSequenceableLoaderFactory {
}
