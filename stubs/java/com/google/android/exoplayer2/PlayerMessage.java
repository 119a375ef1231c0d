// Stand-in for ExoPlayer's PlayerMessage: a setting to hand to a renderer on the player's thread.
package com.google.android.exoplayer2;

import android.os.Handler;

public final class PlayerMessage {
    private final Renderer target;
    private final Handler handler;
    public int type;
    public Object payload;
    public boolean isSent;

    PlayerMessage(Renderer target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    public PlayerMessage setType(int type) {
        this.type = type;
        return this;
    }

    public PlayerMessage send() {
        // A second send goes through here; ExoPlayer's send throws IllegalStateException when the
        // message was already sent.
        isSent = true;
        final int t = type;
        final Object p = payload;
        handler.post(() -> target.handleMessage(t, p));
        return this;
    }
}
