// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.dash.manifest.DashManifestParser (not
// served by the registry). Reads an MPD's duration, type, and the representations of each adaptation
// set of its first period.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {

    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(inputStream, null);
            long durationMs = C.TIME_UNSET;
            boolean dynamic = false;
            List<List<Format>> sets = new ArrayList<>();
            List<Format> currentSet = null;
            String setMime = null;
            String setContentType = null;
            String setLang = null;
            String setCodecs = null;
            int periods = 0;
            for (int event = xpp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xpp.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = xpp.getName();
                    if (name.equals("MPD")) {
                        dynamic = "dynamic".equals(xpp.getAttributeValue(null, "type"));
                        String duration = xpp.getAttributeValue(null, "mediaPresentationDuration");
                        if (duration != null) {
                            durationMs = Util.parseXsDuration(duration);
                        }
                    } else if (name.equals("Period")) {
                        periods++;
                    } else if (name.equals("AdaptationSet") && periods <= 1) {
                        currentSet = new ArrayList<>();
                        setMime = xpp.getAttributeValue(null, "mimeType");
                        setContentType = xpp.getAttributeValue(null, "contentType");
                        setLang = xpp.getAttributeValue(null, "lang");
                        setCodecs = xpp.getAttributeValue(null, "codecs");
                    } else if (name.equals("Representation") && currentSet != null) {
                        String id = xpp.getAttributeValue(null, "id");
                        String mime = or(xpp.getAttributeValue(null, "mimeType"), setMime);
                        String codecs = or(xpp.getAttributeValue(null, "codecs"), setCodecs);
                        int bitrate = parseInt(xpp.getAttributeValue(null, "bandwidth"));
                        int width = parseInt(xpp.getAttributeValue(null, "width"));
                        int height = parseInt(xpp.getAttributeValue(null, "height"));
                        String sampleMime = MimeTypes.getMediaMimeType(codecs);
                        int type = sampleMime != null ? MimeTypes.getTrackType(sampleMime)
                                : "video".equals(setContentType) || (mime != null && mime.startsWith("video")) ? C.TRACK_TYPE_VIDEO
                                : "audio".equals(setContentType) || (mime != null && mime.startsWith("audio")) ? C.TRACK_TYPE_AUDIO
                                : C.TRACK_TYPE_TEXT;
                        if (type == C.TRACK_TYPE_VIDEO) {
                            currentSet.add(Format.createVideoFormat(id, null, mime, or(sampleMime, MimeTypes.VIDEO_H264),
                                    codecs, bitrate, width, height));
                        } else if (type == C.TRACK_TYPE_AUDIO) {
                            currentSet.add(Format.createAudioFormat(id, null, mime, or(sampleMime, MimeTypes.AUDIO_AAC),
                                    codecs, bitrate, Format.NO_VALUE, 0, setLang));
                        } else {
                            currentSet.add(Format.createTextFormat(id, null, mime,
                                    or(sampleMime, mime != null && mime.startsWith("text") ? mime : MimeTypes.TEXT_VTT), 0, setLang));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && xpp.getName().equals("AdaptationSet") && currentSet != null) {
                    if (!currentSet.isEmpty()) {
                        sets.add(currentSet);
                    }
                    currentSet = null;
                }
            }
            return new DashManifest(dynamic ? C.TIME_UNSET : durationMs, dynamic, sets);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? Format.NO_VALUE : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return Format.NO_VALUE;
        }
    }
}
