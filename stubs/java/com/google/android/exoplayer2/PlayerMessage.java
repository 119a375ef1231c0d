// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.PlayerMessage (not served by the registry).
package com.google.android.exoplayer2;

import android.os.Handler;

import com.google.android.exoplayer2.util.Assertions;

/** A message for a Target (a renderer), delivered on the handler's thread once sent. */
public final class PlayerMessage {

    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    public final Target target;
    public final Handler handler;
    public int type;
    public Object payload;
    public boolean isSent;
    public boolean isDelivered;

    public PlayerMessage(Target target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    public PlayerMessage setType(int messageType) {
        Assertions.checkState(!isSent);
        this.type = messageType;
        return this;
    }

    public PlayerMessage setPayload(Object payload) {
        Assertions.checkState(!isSent);
        this.payload = payload;
        return this;
    }

    public PlayerMessage send() {
        Assertions.checkState(!isSent);
        isSent = true;
        final int messageType = type;
        final Object messagePayload = payload;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    target.handleMessage(messageType, messagePayload);
                } catch (ExoPlaybackException e) {
                    android.util.Log.e("PlayerMessage", "Target failed", e);
                }
                isDelivered = true;
            }
        });
        return this;
    }
}
