// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.ExoPlayerImplInternal (not served by the
// registry). The playback side of the player: it prepares and releases the media source on its
// handler and reports the source's timeline (or failure) back to ExoPlayerImpl.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.HandlerWrapper;

import java.io.IOException;

public final class ExoPlayerImplInternal implements Handler.Callback, MediaSource.MediaSourceCaller {

    public static final int MSG_PREPARE = 0;
    public static final int MSG_STOP = 6;
    public static final int MSG_RELEASE = 7;

    public final HandlerWrapper handler;
    private final ExoPlayerImpl player;
    private MediaSource mediaSource;

    public ExoPlayerImplInternal(ExoPlayerImpl player, Looper looper) {
        this.player = player;
        this.handler = new HandlerWrapper(new Handler(looper, this));
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_PREPARE:
                releaseSource();
                mediaSource = (MediaSource) message.obj;
                mediaSource.prepareSource(this, null);
                return true;
            case MSG_STOP:
                releaseSource();
                player.onOperationAcknowledged();
                return true;
            case MSG_RELEASE:
                releaseSource();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        if (source == mediaSource) {
            player.onSourceInfoRefreshed(source, timeline);
        }
    }

    @Override
    public void onSourceError(MediaSource source, IOException error) {
        if (source == mediaSource) {
            player.onSourceError(error);
        }
    }

    private void releaseSource() {
        if (mediaSource != null) {
            MediaSource released = mediaSource;
            mediaSource = null;
            released.releaseSource(this);
        }
    }
}
