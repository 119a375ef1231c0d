// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.ads.AdPlaybackState (not served by the
// registry): the pre-roll ads of a stream, their durations and which were played.
package com.google.android.exoplayer2.source.ads;

import java.util.Arrays;

public final class AdPlaybackState {

    public static final AdPlaybackState NONE = new AdPlaybackState(new long[0], new boolean[0]);

    public final long[] adDurationsMs;
    public final boolean[] played;

    public AdPlaybackState(long[] adDurationsMs, boolean[] played) {
        this.adDurationsMs = adDurationsMs;
        this.played = played;
    }

    public AdPlaybackState withPlayedAd(int index) {
        boolean[] newPlayed = Arrays.copyOf(played, played.length);
        if (index >= 0 && index < newPlayed.length) {
            newPlayed[index] = true;
        }
        return new AdPlaybackState(adDurationsMs, newPlayed);
    }

    /** Durations of the ads still to play. */
    public long[] getUnplayedAdDurationsMs() {
        long[] unplayed = new long[adDurationsMs.length];
        int count = 0;
        for (int i = 0; i < adDurationsMs.length; i++) {
            if (!played[i]) {
                unplayed[count++] = adDurationsMs[i];
            }
        }
        return Arrays.copyOf(unplayed, count);
    }
}
