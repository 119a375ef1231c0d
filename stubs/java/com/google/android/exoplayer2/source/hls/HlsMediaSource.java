// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.hls.HlsMediaSource (not served by the
// registry). Reads the master playlist for the variants (qualities), audio and subtitle renditions,
// and a media playlist for the duration and whether the stream is live.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public final class HlsMediaSource extends BaseMediaSource {

    public static final class Factory {

        public final DataSource.Factory dataSourceFactory;
        public DrmSessionManager<?> drmSessionManager = DrmSessionManager.DUMMY;
        public LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        public boolean isCreateCalled;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setDrmSessionManager(DrmSessionManager<?> drmSessionManager) {
            Assertions.checkState(!isCreateCalled);
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            isCreateCalled = true;
            return new HlsMediaSource(playlistUri, dataSourceFactory, drmSessionManager, loadErrorHandlingPolicy);
        }
    }

    private final Uri playlistUri;
    private final DataSource.Factory dataSourceFactory;
    public final DrmSessionManager<?> drmSessionManager;
    private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;

    private HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory, DrmSessionManager<?> drmSessionManager,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.playlistUri = playlistUri;
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        loadManifest(dataSourceFactory, playlistUri, loadErrorHandlingPolicy, new HlsPlaylistParser(), playlist -> {
            if (playlist instanceof HlsMediaPlaylist) {
                HlsMediaPlaylist media = (HlsMediaPlaylist) playlist;
                Format video = Format.createVideoFormat("0", null, MimeTypes.APPLICATION_M3U8, MimeTypes.VIDEO_H264,
                        null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE);
                publish(media, new TrackGroupArray(new TrackGroup(video)));
                return;
            }
            HlsMasterPlaylist master = (HlsMasterPlaylist) playlist;
            final TrackGroupArray groups = trackGroupsOf(master);
            Uri mediaUri = !master.variants.isEmpty() ? master.variants.get(0).url
                    : !master.audios.isEmpty() ? master.audios.get(0).url : null;
            if (mediaUri == null) {
                publish(null, groups);
                return;
            }
            loadManifest(dataSourceFactory, mediaUri, loadErrorHandlingPolicy, new HlsPlaylistParser(),
                    (HlsPlaylist mediaPlaylist) -> publish(mediaPlaylist instanceof HlsMediaPlaylist
                            ? (HlsMediaPlaylist) mediaPlaylist : null, groups));
        });
    }

    private void publish(HlsMediaPlaylist media, TrackGroupArray groups) {
        boolean live = media != null && !media.hasEndTag;
        long durationMs = media == null || live ? C.TIME_UNSET : C.usToMs(media.durationUs);
        refreshSourceInfo(new Timeline(durationMs, !live && media != null, live, new long[0]), groups);
    }

    private static TrackGroupArray trackGroupsOf(HlsMasterPlaylist master) {
        List<TrackGroup> groups = new ArrayList<>();
        if (!master.variants.isEmpty()) {
            Format[] formats = new Format[master.variants.size()];
            for (int i = 0; i < formats.length; i++) {
                formats[i] = master.variants.get(i).format;
            }
            groups.add(new TrackGroup(formats));
        }
        if (master.audios.isEmpty() && master.variantsHaveAudio) {
            groups.add(new TrackGroup(Format.createAudioFormat("main", null, MimeTypes.APPLICATION_M3U8,
                    MimeTypes.AUDIO_AAC, null, Format.NO_VALUE, Format.NO_VALUE, 0, null)));
        }
        for (HlsMasterPlaylist.Rendition audio : master.audios) {
            groups.add(new TrackGroup(audio.format));
        }
        for (HlsMasterPlaylist.Rendition subtitle : master.subtitles) {
            groups.add(new TrackGroup(subtitle.format));
        }
        return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }
}
