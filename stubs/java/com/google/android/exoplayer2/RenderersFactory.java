// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.RenderersFactory (not served by the registry).
package com.google.android.exoplayer2;

import android.os.Handler;

public interface RenderersFactory {

    Renderer[] createRenderers(Handler eventHandler);
}
