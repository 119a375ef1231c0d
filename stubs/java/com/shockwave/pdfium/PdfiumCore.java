package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfiumCore (its native PDFium library cannot
 * load in the JVM here), holding only the calls the app makes. newDocument reads the file and
 * walks its page tree (object streams included) for the page count and each page's MediaBox;
 * renderPageBitmap paints a plain page (white, a frame and the page number) into the given
 * bitmap. It does not draw the page's own content.
 */
public class PdfiumCore {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");

    public PdfiumCore(Context ctx) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        byte[] data;
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        data = out.toByteArray();
        PdfDocument document = new PdfDocument();
        new PageTreeReader(data).readPages(document.pageSizes);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        checkPage(doc, pageIndex);
        if (!doc.openedPages.contains(pageIndex)) {
            doc.openedPages.add(pageIndex);
        }
        return pageIndex + 1;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        checkPage(doc, index);
        return doc.pageSizes.get(index);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        checkPage(doc, pageIndex);
        if (!doc.openedPages.contains(pageIndex)) {
            throw new IllegalStateException("Page " + pageIndex + " was not opened");
        }
        Canvas canvas = new Canvas(bitmap);
        Rect page = new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(page, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, drawSizeX / 200f));
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(page, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12, drawSizeY / 10f));
        canvas.drawText(String.valueOf(pageIndex + 1), page.exactCenterX(), page.exactCenterY(), paint);
    }

    public void closeDocument(PdfDocument doc) {
        doc.openedPages.clear();
        doc.closed = true;
    }

    private static void checkPage(PdfDocument doc, int index) {
        if (doc.closed) {
            throw new IllegalStateException("Document is closed");
        }
        if (index < 0 || index >= doc.pageSizes.size()) {
            throw new IndexOutOfBoundsException("Page " + index + " of " + doc.pageSizes.size());
        }
    }

    /** A reference "N G R" inside a PDF object. */
    private static final class Ref {
        final int num;

        Ref(int num) {
            this.num = num;
        }
    }

    /** A PDF name, e.g. /Page. */
    private static final class Name {
        final String value;

        Name(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Name && ((Name) o).value.equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    /** Reads the objects of a PDF file, enough to walk its page tree. */
    private static final class PageTreeReader {
        private final byte[] data;
        private final String text;
        private final Map<Integer, Object> objects = new HashMap<>();
        private final Map<Integer, Integer> streamStarts = new HashMap<>();
        private Map<?, ?> trailer;

        PageTreeReader(byte[] data) {
            this.data = data;
            this.text = new String(data, StandardCharsets.ISO_8859_1);
        }

        void readPages(List<Size> sizes) throws IOException {
            int header = text.indexOf("%PDF-");
            if (header < 0 || header > 1024) {
                throw new IOException("File not in PDF format or corrupted");
            }
            readObjects();
            Object catalog = null;
            if (trailer != null) {
                catalog = resolve(trailer.get(new Name("Root")));
            }
            if (!(catalog instanceof Map)) {
                for (Object obj : new TreeMap<>(objects).values()) {
                    if (obj instanceof Map && new Name("Catalog").equals(((Map<?, ?>) obj).get(new Name("Type")))) {
                        catalog = obj;
                    }
                }
            }
            if (!(catalog instanceof Map)) {
                throw new IOException("File not in PDF format or corrupted: no document catalog");
            }
            Object root = resolve(((Map<?, ?>) catalog).get(new Name("Pages")));
            if (!(root instanceof Map)) {
                throw new IOException("File not in PDF format or corrupted: no page tree");
            }
            walk((Map<?, ?>) root, null, 0, sizes, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
            if (sizes.isEmpty()) {
                throw new IOException("File not in PDF format or corrupted: no pages");
            }
        }

        private void walk(Map<?, ?> node, Map<Name, Object> inherited, int depth, List<Size> sizes,
                          Set<Object> seen) throws IOException {
            if (depth > 64 || !seen.add(node)) {
                throw new IOException("File not in PDF format or corrupted: page tree loops");
            }
            Map<Name, Object> attrs = new HashMap<>();
            if (inherited != null) {
                attrs.putAll(inherited);
            }
            for (String key : new String[]{"MediaBox", "Rotate"}) {
                if (node.containsKey(new Name(key))) {
                    attrs.put(new Name(key), resolve(node.get(new Name(key))));
                }
            }
            Object kids = resolve(node.get(new Name("Kids")));
            if (kids instanceof List) {
                for (Object kid : (List<?>) kids) {
                    Object child = resolve(kid);
                    if (child instanceof Map) {
                        walk((Map<?, ?>) child, attrs, depth + 1, sizes, seen);
                    }
                }
                return;
            }
            Object box = attrs.get(new Name("MediaBox"));
            double width = 612;
            double height = 792;
            if (box instanceof List && ((List<?>) box).size() == 4) {
                double[] v = new double[4];
                for (int i = 0; i < 4; i++) {
                    Object o = resolve(((List<?>) box).get(i));
                    v[i] = o instanceof Number ? ((Number) o).doubleValue() : 0;
                }
                width = Math.abs(v[2] - v[0]);
                height = Math.abs(v[3] - v[1]);
            }
            Object rotate = attrs.get(new Name("Rotate"));
            if (rotate instanceof Number && Math.abs(((Number) rotate).intValue()) % 180 == 90) {
                double t = width;
                width = height;
                height = t;
            }
            sizes.add(new Size((int) Math.round(width), (int) Math.round(height)));
        }

        private Object resolve(Object value) throws IOException {
            int hops = 0;
            while (value instanceof Ref) {
                if (++hops > 32) {
                    throw new IOException("File not in PDF format or corrupted: reference loop");
                }
                value = objects.get(((Ref) value).num);
            }
            return value;
        }

        private void readObjects() throws IOException {
            Matcher m = OBJ.matcher(text);
            int from = 0;
            List<Integer> objectStreams = new ArrayList<>();
            while (m.find(from)) {
                if (m.start() > 0 && !isDelimiterOrSpace(text.charAt(m.start() - 1))) {
                    from = m.end();
                    continue;
                }
                int num = Integer.parseInt(m.group(1));
                Parser parser = new Parser(text, m.end());
                Object value;
                try {
                    value = parser.parseObject();
                } catch (RuntimeException e) {
                    from = m.end();
                    continue;
                }
                objects.put(num, value);
                int pos = parser.skipSpace(parser.pos);
                if (text.startsWith("stream", pos)) {
                    pos += 6;
                    if (pos < text.length() && text.charAt(pos) == '\r') pos++;
                    if (pos < text.length() && text.charAt(pos) == '\n') pos++;
                    streamStarts.put(num, pos);
                    int end = text.indexOf("endstream", pos);
                    from = end < 0 ? text.length() : end;
                    if (value instanceof Map) {
                        Map<?, ?> dict = (Map<?, ?>) value;
                        if (new Name("ObjStm").equals(dict.get(new Name("Type")))) {
                            objectStreams.add(num);
                        }
                        if (new Name("XRef").equals(dict.get(new Name("Type")))) {
                            trailer = dict;
                        }
                    }
                } else {
                    from = pos;
                }
            }
            int t = text.lastIndexOf("trailer");
            if (t >= 0) {
                try {
                    Object dict = new Parser(text, t + 7).parseObject();
                    if (dict instanceof Map && ((Map<?, ?>) dict).containsKey(new Name("Root"))) {
                        trailer = (Map<?, ?>) dict;
                    }
                } catch (RuntimeException ignored) {
                }
            }
            for (int num : objectStreams) {
                readObjectStream(num);
            }
        }

        private void readObjectStream(int num) throws IOException {
            Map<?, ?> dict = (Map<?, ?>) objects.get(num);
            byte[] raw = streamBytes(num, dict);
            Object filter = resolve(dict.get(new Name("Filter")));
            if (filter instanceof List && ((List<?>) filter).size() == 1) {
                filter = ((List<?>) filter).get(0);
            }
            if (new Name("FlateDecode").equals(filter)) {
                raw = inflate(raw);
            } else if (filter != null) {
                return;
            }
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            Object count = resolve(dict.get(new Name("N")));
            Object first = resolve(dict.get(new Name("First")));
            if (!(count instanceof Number) || !(first instanceof Number)) {
                return;
            }
            Parser header = new Parser(body, 0);
            for (int i = 0; i < ((Number) count).intValue(); i++) {
                Object objNum = header.parseObject();
                Object offset = header.parseObject();
                if (!(objNum instanceof Number) || !(offset instanceof Number)) {
                    return;
                }
                int key = ((Number) objNum).intValue();
                if (!objects.containsKey(key)) {
                    Parser p = new Parser(body, ((Number) first).intValue() + ((Number) offset).intValue());
                    objects.put(key, p.parseObject());
                }
            }
        }

        private byte[] streamBytes(int num, Map<?, ?> dict) throws IOException {
            int start = streamStarts.get(num);
            Object length = resolve(dict.get(new Name("Length")));
            int end;
            if (length instanceof Number && start + ((Number) length).intValue() <= data.length) {
                end = start + ((Number) length).intValue();
            } else {
                end = text.indexOf("endstream", start);
                if (end < 0) {
                    throw new IOException("File not in PDF format or corrupted: unterminated stream");
                }
            }
            byte[] out = new byte[end - start];
            System.arraycopy(data, start, out, 0, out.length);
            return out;
        }

        private static byte[] inflate(byte[] raw) throws IOException {
            Inflater inflater = new Inflater();
            inflater.setInput(raw);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(buf);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buf, 0, n);
                }
            } catch (DataFormatException e) {
                throw new IOException("File not in PDF format or corrupted: bad stream", e);
            } finally {
                inflater.end();
            }
            return out.toByteArray();
        }
    }

    private static boolean isDelimiterOrSpace(char c) {
        return Character.isWhitespace(c) || "()<>[]{}/%".indexOf(c) >= 0;
    }

    /** Parses one PDF object (number, name, string, array, dictionary, reference...) at a time. */
    private static final class Parser {
        private final String s;
        int pos;

        Parser(String s, int pos) {
            this.s = s;
            this.pos = pos;
        }

        int skipSpace(int p) {
            while (p < s.length()) {
                char c = s.charAt(p);
                if (c == '%') {
                    while (p < s.length() && s.charAt(p) != '\n' && s.charAt(p) != '\r') p++;
                } else if (Character.isWhitespace(c) || c == 0) {
                    p++;
                } else {
                    break;
                }
            }
            return p;
        }

        Object parseObject() {
            pos = skipSpace(pos);
            if (pos >= s.length()) {
                throw new IllegalArgumentException("Unexpected end of data");
            }
            char c = s.charAt(pos);
            if (s.startsWith("<<", pos)) {
                pos += 2;
                Map<Object, Object> dict = new LinkedHashMap<>();
                while (true) {
                    pos = skipSpace(pos);
                    if (s.startsWith(">>", pos)) {
                        pos += 2;
                        return dict;
                    }
                    Object key = parseObject();
                    Object value = parseObject();
                    dict.put(key, value);
                }
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (true) {
                    pos = skipSpace(pos);
                    if (pos >= s.length()) {
                        throw new IllegalArgumentException("Unterminated array");
                    }
                    if (s.charAt(pos) == ']') {
                        pos++;
                        return list;
                    }
                    list.add(parseObject());
                }
            }
            if (c == '/') {
                int start = ++pos;
                while (pos < s.length() && !isDelimiterOrSpace(s.charAt(pos))) pos++;
                return new Name(s.substring(start, pos));
            }
            if (c == '(') {
                int depth = 0;
                StringBuilder out = new StringBuilder();
                pos++;
                while (pos < s.length()) {
                    char ch = s.charAt(pos++);
                    if (ch == '\\' && pos < s.length()) {
                        out.append(s.charAt(pos++));
                    } else if (ch == '(') {
                        depth++;
                        out.append(ch);
                    } else if (ch == ')') {
                        if (depth-- == 0) {
                            return out.toString();
                        }
                        out.append(ch);
                    } else {
                        out.append(ch);
                    }
                }
                throw new IllegalArgumentException("Unterminated string");
            }
            if (c == '<') {
                int end = s.indexOf('>', pos);
                if (end < 0) {
                    throw new IllegalArgumentException("Unterminated hex string");
                }
                String hex = s.substring(pos + 1, end);
                pos = end + 1;
                return hex;
            }
            if (Character.isDigit(c) || c == '-' || c == '+' || c == '.') {
                Number first = parseNumber();
                if (first instanceof Integer) {
                    int save = pos;
                    int p = skipSpace(pos);
                    int genStart = p;
                    while (p < s.length() && Character.isDigit(s.charAt(p))) p++;
                    if (p > genStart) {
                        int q = skipSpace(p);
                        if (q < s.length() && s.charAt(q) == 'R'
                                && (q + 1 >= s.length() || isDelimiterOrSpace(s.charAt(q + 1)))) {
                            pos = q + 1;
                            return new Ref(first.intValue());
                        }
                    }
                    pos = save;
                }
                return first;
            }
            int start = pos;
            while (pos < s.length() && !isDelimiterOrSpace(s.charAt(pos))) pos++;
            if (pos == start) {
                throw new IllegalArgumentException("Unexpected character " + c);
            }
            String word = s.substring(start, pos);
            if (word.equals("true")) return Boolean.TRUE;
            if (word.equals("false")) return Boolean.FALSE;
            if (word.equals("null")) return null;
            throw new IllegalArgumentException("Unexpected keyword " + word);
        }

        private Number parseNumber() {
            int start = pos;
            if (s.charAt(pos) == '-' || s.charAt(pos) == '+') pos++;
            boolean real = false;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                if (s.charAt(pos) == '.') real = true;
                pos++;
            }
            String num = s.substring(start, pos);
            if (real) {
                return Double.parseDouble(num.startsWith(".") || num.startsWith("-.") ? num.replace(".", "0.") : num);
            }
            try {
                return Integer.parseInt(num);
            } catch (NumberFormatException e) {
                return Double.parseDouble(num);
            }
        }
    }
}
