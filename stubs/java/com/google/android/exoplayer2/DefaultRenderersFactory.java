// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.DefaultRenderersFactory (not served by the
// registry). Makes a video, an audio and a text renderer. They keep what they are sent (surface,
// volume, audio attributes); decoding samples is what cannot run here.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

public class DefaultRenderersFactory implements RenderersFactory {

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler) {
        return new Renderer[]{new SettingsRenderer(C.TRACK_TYPE_VIDEO), new SettingsRenderer(C.TRACK_TYPE_AUDIO),
                new SettingsRenderer(C.TRACK_TYPE_TEXT)};
    }

    /** A renderer of one track type that keeps the last value of each message type. */
    public static final class SettingsRenderer implements Renderer {

        private final int trackType;
        private final SparseArray<Object> settings = new SparseArray<>();

        public SettingsRenderer(int trackType) {
            this.trackType = trackType;
        }

        @Override
        public int getTrackType() {
            return trackType;
        }

        @Override
        public void handleMessage(int messageType, Object payload) {
            settings.put(messageType, payload);
        }

        /** The last payload received for messageType (e.g. C.MSG_SET_VOLUME), or null. */
        public Object getSetting(int messageType) {
            return settings.get(messageType);
        }
    }
}
