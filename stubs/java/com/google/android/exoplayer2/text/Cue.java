// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.text.Cue (not served by the registry): one
// subtitle line shown at a time.
package com.google.android.exoplayer2.text;

public final class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
