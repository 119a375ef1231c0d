// Stand-in for ExoPlayer's HlsMediaSource: an HLS stream; it reads the master and media playlists for tracks and length.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends BaseMediaSource {
    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;
        public DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;
        public boolean isCreateCalled;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            isCreateCalled = true;
            return new HlsMediaSource(uri, dataSourceFactory, drmSessionManager);
        }
    }

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    HlsMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DrmSessionManager drmSessionManager) {
        super(uri, dataSourceFactory, new DefaultLoadErrorHandlingPolicy(), drmSessionManager);
    }

    /**
     * A master playlist gives a video group (its variants), an audio group and a subtitle group (its
     * renditions), and the first variant's media playlist gives the length; a media playlist alone
     * gives the length and no tracks. A playlist without #EXT-X-ENDLIST is live: no length.
     */
    @Override
    public void load() throws IOException {
        String url = uri.toString();
        String playlist = readText(url);
        // A leading byte-order mark or blank line fails this check; ExoPlayer's parser skips them
        // before looking for the header.
        if (!playlist.startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + url);
        }
        List<Format> video = new ArrayList<>();
        List<Format> audio = new ArrayList<>();
        List<Format> text = new ArrayList<>();
        String firstVariant = null;
        String[] lines = playlist.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String attributes = line.substring(18);
                String resolution = attribute(attributes, "RESOLUTION");
                int width = -1;
                int height = -1;
                if (resolution != null && resolution.contains("x")) {
                    width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                String bandwidth = attribute(attributes, "BANDWIDTH");
                // The type is always video/avc, whatever the variant's CODECS attribute says;
                // ExoPlayer derives it from CODECS.
                video.add(new Format(String.valueOf(video.size()), null, "video/avc", width, height,
                        bandwidth == null ? -1 : Integer.parseInt(bandwidth), null));
                if (firstVariant == null && i + 1 < lines.length) {
                    firstVariant = lines[i + 1].trim();
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String attributes = line.substring(13);
                String type = attribute(attributes, "TYPE");
                String name = attribute(attributes, "NAME");
                String language = attribute(attributes, "LANGUAGE");
                String id = attribute(attributes, "GROUP-ID") + ":" + name;
                if ("AUDIO".equals(type)) {
                    audio.add(new Format(id, name, "audio/mp4a-latm", -1, -1, -1, language));
                } else if ("SUBTITLES".equals(type)) {
                    text.add(new Format(id, name, "text/vtt", -1, -1, -1, language));
                }
            }
        }
        String mediaPlaylist = firstVariant == null ? playlist : readText(java.net.URI.create(url).resolve(firstVariant).toString());
        List<TrackGroup> groups = new ArrayList<>();
        for (List<Format> formats : java.util.Arrays.asList(video, audio, text)) {
            if (!formats.isEmpty()) {
                groups.add(new TrackGroup(formats.toArray(new Format[0])));
            }
        }
        trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        timeline = new Timeline(duration(mediaPlaylist), new long[0]);
    }

    private static String attribute(String attributes, String name) {
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                String value = m.group(2);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static long duration(String mediaPlaylist) {
        if (!mediaPlaylist.contains("#EXT-X-ENDLIST")) {
            return C.TIME_UNSET;
        }
        double seconds = 0;
        for (String line : mediaPlaylist.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
            }
        }
        return Math.round(seconds * 1000);
    }
}
