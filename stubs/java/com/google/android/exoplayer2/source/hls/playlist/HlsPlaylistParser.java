// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser (not
// served by the registry). Reads an M3U8 master or media playlist.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header: " + uri);
        }
        for (String l : lines) {
            if (l.startsWith("#EXT-X-STREAM-INF")) {
                return parseMaster(uri, lines);
            }
        }
        return parseMedia(uri, lines);
    }

    private static HlsMasterPlaylist parseMaster(Uri baseUri, List<String> lines) {
        List<HlsMasterPlaylist.Variant> variants = new ArrayList<>();
        List<HlsMasterPlaylist.Rendition> audios = new ArrayList<>();
        List<HlsMasterPlaylist.Rendition> subtitles = new ArrayList<>();
        boolean variantsHaveAudio = false;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.size()) {
                String attributes = line.substring(18);
                String codecs = attribute(attributes, "CODECS");
                int bitrate = parseInt(attribute(attributes, "BANDWIDTH"));
                int width = Format.NO_VALUE;
                int height = Format.NO_VALUE;
                String resolution = attribute(attributes, "RESOLUTION");
                if (resolution != null && resolution.contains("x")) {
                    String[] size = resolution.split("x");
                    width = parseInt(size[0]);
                    height = parseInt(size[1]);
                }
                String videoMime = null;
                if (codecs != null) {
                    for (String codec : codecs.split(",")) {
                        String mime = MimeTypes.getMediaMimeType(codec);
                        if (MimeTypes.isVideo(mime)) {
                            videoMime = mime;
                        } else if (MimeTypes.isAudio(mime)) {
                            variantsHaveAudio = true;
                        }
                    }
                }
                if (codecs == null && attribute(attributes, "AUDIO") == null) {
                    variantsHaveAudio = true;
                }
                Uri url = resolve(baseUri, lines.get(++i));
                if (videoMime != null || height != Format.NO_VALUE || codecs == null) {
                    variants.add(new HlsMasterPlaylist.Variant(url, Format.createVideoFormat(
                            Integer.toString(variants.size()), null, MimeTypes.APPLICATION_M3U8,
                            videoMime != null ? videoMime : MimeTypes.VIDEO_H264, codecs, bitrate, width, height)));
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String attributes = line.substring(13);
                String type = attribute(attributes, "TYPE");
                String groupId = attribute(attributes, "GROUP-ID");
                String name = attribute(attributes, "NAME");
                String language = attribute(attributes, "LANGUAGE");
                String uri = attribute(attributes, "URI");
                int flags = "YES".equals(attribute(attributes, "DEFAULT")) ? C.SELECTION_FLAG_DEFAULT : 0;
                String id = groupId + ":" + name;
                Uri url = uri == null ? null : resolve(baseUri, uri);
                if ("AUDIO".equals(type)) {
                    audios.add(new HlsMasterPlaylist.Rendition(url, Format.createAudioFormat(id, name,
                            MimeTypes.APPLICATION_M3U8, MimeTypes.AUDIO_AAC, null, Format.NO_VALUE, Format.NO_VALUE,
                            flags, language), groupId, name));
                } else if ("SUBTITLES".equals(type)) {
                    subtitles.add(new HlsMasterPlaylist.Rendition(url, Format.createTextFormat(id, name,
                            MimeTypes.APPLICATION_M3U8, MimeTypes.TEXT_VTT, flags, language), groupId, name));
                }
            }
        }
        return new HlsMasterPlaylist(baseUri.toString(), variants, audios, subtitles, variantsHaveAudio);
    }

    private static HlsMediaPlaylist parseMedia(Uri baseUri, List<String> lines) {
        double seconds = 0;
        int segments = 0;
        boolean hasEndTag = false;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma == -1 ? value : value.substring(0, comma));
                segments++;
            } else if (line.startsWith("#EXT-X-ENDLIST") || line.equals("#EXT-X-PLAYLIST-TYPE:VOD")) {
                hasEndTag = true;
            }
        }
        return new HlsMediaPlaylist(baseUri.toString(), (long) (seconds * 1_000_000), segments, hasEndTag);
    }

    private static String attribute(String attributes, String name) {
        Matcher matcher = ATTRIBUTE.matcher(attributes);
        while (matcher.find()) {
            if (matcher.group(1).equals(name)) {
                String value = matcher.group(2);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? Format.NO_VALUE : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Format.NO_VALUE;
        }
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference.replace(" ", "%20")).toString());
    }
}
