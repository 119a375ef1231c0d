// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
// (not served by the registry). Reads a SmoothStreamingMedia manifest.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.MimeTypes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SsManifestParser implements ParsingLoadable.Parser<SsManifest> {

    @Override
    public SsManifest parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(inputStream, null);
            long durationUs = C.TIME_UNSET;
            boolean live = false;
            List<List<Format>> streams = new ArrayList<>();
            List<Format> current = null;
            String type = null;
            String language = null;
            String name = null;
            for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("SmoothStreamingMedia")) {
                        long timescale = parseLong(xpp.getAttributeValue(null, "TimeScale"), 10_000_000L);
                        long duration = parseLong(xpp.getAttributeValue(null, "Duration"), 0);
                        live = "TRUE".equalsIgnoreCase(xpp.getAttributeValue(null, "IsLive"));
                        if (duration > 0 && !live) {
                            durationUs = duration * 1_000_000L / timescale;
                        }
                    } else if (xpp.getName().equals("StreamIndex")) {
                        current = new ArrayList<>();
                        type = xpp.getAttributeValue(null, "Type");
                        language = xpp.getAttributeValue(null, "Language");
                        name = xpp.getAttributeValue(null, "Name");
                    } else if (xpp.getName().equals("QualityLevel") && current != null) {
                        String id = Integer.toString(current.size());
                        int bitrate = (int) parseLong(xpp.getAttributeValue(null, "Bitrate"), Format.NO_VALUE);
                        String fourCc = xpp.getAttributeValue(null, "FourCC");
                        if ("video".equals(type)) {
                            int width = (int) parseLong(xpp.getAttributeValue(null, "MaxWidth"), Format.NO_VALUE);
                            int height = (int) parseLong(xpp.getAttributeValue(null, "MaxHeight"), Format.NO_VALUE);
                            current.add(Format.createVideoFormat(id, null, MimeTypes.VIDEO_MP4, MimeTypes.VIDEO_H264,
                                    fourCc, bitrate, width, height));
                        } else if ("audio".equals(type)) {
                            current.add(Format.createAudioFormat(id, name, MimeTypes.AUDIO_MP4, MimeTypes.AUDIO_AAC,
                                    fourCc, bitrate, (int) parseLong(xpp.getAttributeValue(null, "Channels"), Format.NO_VALUE),
                                    0, language));
                        } else if ("text".equals(type)) {
                            current.add(Format.createTextFormat(id, name, MimeTypes.VIDEO_MP4, "application/ttml+xml", 0, language));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && xpp.getName().equals("StreamIndex") && current != null) {
                    if (!current.isEmpty()) {
                        streams.add(current);
                    }
                    current = null;
                }
            }
            return new SsManifest(durationUs, live, streams);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
