// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.extractor.mp4.Mp4Extractor (not served by the
// registry). Walks the top-level boxes of an MP4 with ranged reads, finds the moov box wherever it is,
// and reads the movie duration and each track's type, codec, size and language from it.
package com.google.android.exoplayer2.extractor.mp4;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class Mp4Extractor implements Extractor {

    private static final int MAX_MOOV_SIZE = 16 * 1024 * 1024;
    private static final int MAX_TOP_LEVEL_BOXES = 64;

    @Override
    public Header readHeader(DataSource.Factory dataSourceFactory, Uri uri) throws IOException {
        long position = 0;
        for (int box = 0; box < MAX_TOP_LEVEL_BOXES; box++) {
            byte[] head = read(dataSourceFactory, uri, position, 16);
            if (head.length < 8) {
                return null;
            }
            ByteBuffer buffer = ByteBuffer.wrap(head);
            long size = buffer.getInt() & 0xFFFFFFFFL;
            String type = fourCc(buffer.getInt());
            int headerSize = 8;
            if (size == 1 && head.length >= 16) {
                size = buffer.getLong();
                headerSize = 16;
            }
            if (box == 0 && !type.equals("ftyp") && !type.equals("moov") && !type.equals("free")) {
                return null;
            }
            if (type.equals("moov")) {
                if (size > MAX_MOOV_SIZE) {
                    throw new IOException("moov too large: " + size);
                }
                byte[] moov = read(dataSourceFactory, uri, position + headerSize, (int) (size - headerSize));
                return parseMoov(ByteBuffer.wrap(moov));
            }
            if (size == 0 || size < headerSize) {
                return null;
            }
            position += size;
        }
        return null;
    }

    private static Header parseMoov(ByteBuffer moov) {
        long durationUs = C.TIME_UNSET;
        List<Format> formats = new ArrayList<>();
        while (moov.remaining() >= 8) {
            int start = moov.position();
            int size = moov.getInt();
            String type = fourCc(moov.getInt());
            if (size < 8 || start + size > moov.limit()) {
                break;
            }
            ByteBuffer body = slice(moov, start + 8, size - 8);
            if (type.equals("mvhd")) {
                int version = body.get() & 0xFF;
                body.position(version == 1 ? 20 : 12);
                long timescale = body.getInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? body.getLong() : body.getInt() & 0xFFFFFFFFL;
                if (timescale > 0 && duration != 0xFFFFFFFFL) {
                    durationUs = duration * 1_000_000L / timescale;
                }
            } else if (type.equals("trak")) {
                Format format = parseTrak(body, formats.size() + 1);
                if (format != null) {
                    formats.add(format);
                }
            }
            moov.position(start + size);
        }
        return new Header(durationUs, formats.toArray(new Format[0]));
    }

    private static Format parseTrak(ByteBuffer trak, int trackId) {
        int width = Format.NO_VALUE;
        int height = Format.NO_VALUE;
        String handler = null;
        String language = null;
        String sampleType = null;
        ByteBuffer tkhd = findBox(trak, "tkhd");
        if (tkhd != null) {
            int version = tkhd.get(0) & 0xFF;
            int offset = version == 1 ? 88 : 76;
            if (tkhd.limit() >= offset + 8) {
                width = tkhd.getInt(offset) >>> 16;
                height = tkhd.getInt(offset + 4) >>> 16;
            }
        }
        ByteBuffer mdia = findBox(trak, "mdia");
        if (mdia != null) {
            ByteBuffer mdhd = findBox(mdia, "mdhd");
            if (mdhd != null) {
                int version = mdhd.get(0) & 0xFF;
                int offset = version == 1 ? 32 : 20;
                if (mdhd.limit() >= offset + 2) {
                    int packed = mdhd.getShort(offset) & 0x7FFF;
                    char[] chars = {(char) (((packed >> 10) & 0x1F) + 0x60), (char) (((packed >> 5) & 0x1F) + 0x60),
                            (char) ((packed & 0x1F) + 0x60)};
                    language = new String(chars);
                    if (language.equals("und") || packed == 0) {
                        language = null;
                    }
                }
            }
            ByteBuffer hdlr = findBox(mdia, "hdlr");
            if (hdlr != null && hdlr.limit() >= 12) {
                handler = fourCc(hdlr.getInt(8));
            }
            ByteBuffer minf = findBox(mdia, "minf");
            ByteBuffer stbl = minf == null ? null : findBox(minf, "stbl");
            ByteBuffer stsd = stbl == null ? null : findBox(stbl, "stsd");
            if (stsd != null && stsd.limit() >= 16) {
                sampleType = fourCc(stsd.getInt(12));
            }
        }
        String id = Integer.toString(trackId);
        if ("vide".equals(handler)) {
            String mime = MimeTypes.getMediaMimeType(sampleType);
            return Format.createVideoFormat(id, null, MimeTypes.VIDEO_MP4, mime != null ? mime : MimeTypes.VIDEO_MP4,
                    sampleType, Format.NO_VALUE, width, height);
        } else if ("soun".equals(handler)) {
            String mime = MimeTypes.getMediaMimeType(sampleType);
            return Format.createAudioFormat(id, null, MimeTypes.AUDIO_MP4, mime != null ? mime : MimeTypes.AUDIO_MP4,
                    sampleType, Format.NO_VALUE, Format.NO_VALUE, 0, language);
        } else if ("text".equals(handler) || "sbtl".equals(handler) || "subt".equals(handler)) {
            String mime = "wvtt".equals(sampleType) ? MimeTypes.TEXT_VTT : "application/x-quicktime-tx3g";
            return Format.createTextFormat(id, null, MimeTypes.VIDEO_MP4, mime, 0, language);
        }
        return null;
    }

    private static ByteBuffer findBox(ByteBuffer parent, String wanted) {
        int position = 0;
        while (position + 8 <= parent.limit()) {
            int size = parent.getInt(position);
            String type = fourCc(parent.getInt(position + 4));
            if (size < 8 || position + size > parent.limit()) {
                return null;
            }
            if (type.equals(wanted)) {
                return slice(parent, position + 8, size - 8);
            }
            position += size;
        }
        return null;
    }

    private static ByteBuffer slice(ByteBuffer buffer, int offset, int length) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(offset);
        copy.limit(offset + length);
        return copy.slice();
    }

    private static String fourCc(int value) {
        return new String(new char[]{(char) ((value >> 24) & 0xFF), (char) ((value >> 16) & 0xFF),
                (char) ((value >> 8) & 0xFF), (char) (value & 0xFF)});
    }

    private static byte[] read(DataSource.Factory factory, Uri uri, long position, int length) throws IOException {
        DataSourceInputStream in = new DataSourceInputStream(factory.createDataSource(),
                new DataSpec(uri, position, length));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 1 << 16));
            byte[] buffer = new byte[8192];
            int total = 0;
            while (total < length) {
                int n = in.read(buffer, 0, Math.min(buffer.length, length - total));
                if (n == -1) {
                    break;
                }
                out.write(buffer, 0, n);
                total += n;
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
