// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.extractor.ExtractorsFactory (not served by the registry).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {

    Extractor[] createExtractors();
}
