// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.extractor.DefaultExtractorsFactory (not
// served by the registry). Only the MP4 header reader is provided.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor()};
    }
}
