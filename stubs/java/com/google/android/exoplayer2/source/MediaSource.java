// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.MediaSource (not served by the registry).
// A prepared source reports its Timeline (duration, seekability, pending pre-roll ads) and the
// TrackGroupArray it holds; the media samples themselves are not read, as nothing here decodes them.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

public interface MediaSource {

    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);

        /** The source could not be prepared (manifest missing, unreadable, ...). */
        default void onSourceError(MediaSource source, IOException error) {
        }
    }

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener);

    void maybeThrowSourceInfoRefreshError() throws IOException;

    /** The tracks of the prepared source, or TrackGroupArray.EMPTY before preparation. */
    TrackGroupArray getTrackGroups();

    void releaseSource(MediaSourceCaller caller);
}
