package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfiumCore (its native PDFium library cannot
 * load in the JVM here), holding only the calls the app makes. Apache PDFBox does its work: it
 * opens the file, gives the page count and each page's size (its MediaBox, turned with the page's
 * rotation) and renders the page into the given bitmap. As in PdfiumAndroid, one lock serialises
 * the calls, since the reader's render tasks share one document.
 */
public class PdfiumCore {
    private static final Object lock = new Object();

    /**
     * The context is unused, so the page sizes below stay in PDF points and are not scaled by the
     * screen density as PdfiumAndroid does.
     */
    public PdfiumCore(Context ctx) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        byte[] data = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        synchronized (lock) {
            return new PdfDocument(Loader.loadPDF(data));
        }
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (lock) {
            return doc.document.getNumberOfPages();
        }
    }

    /**
     * Only checks the index, which PDFBox rejects when out of range, and hands back the index plus
     * one rather than a native page pointer.
     */
    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (lock) {
            doc.document.getPage(pageIndex);
            return pageIndex + 1;
        }
    }

    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (lock) {
            PDPage page = doc.document.getPage(index);
            int width = Math.round(page.getMediaBox().getWidth());
            int height = Math.round(page.getMediaBox().getHeight());
            return page.getRotation() % 180 == 0 ? new Size(width, height) : new Size(height, width);
        }
    }

    /** Renders the page scaled to drawSizeX x drawSizeY with its top left at (startX, startY). */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(java.awt.Color.WHITE); // PDFBox clears the page with it: white paper
        Size size = getPageSize(doc, pageIndex);
        synchronized (lock) {
            try {
                doc.renderer.renderPageToGraphics(pageIndex, graphics,
                        drawSizeX / (float) size.getWidth(), drawSizeY / (float) size.getHeight());
            } catch (IOException e) {
                throw new IllegalStateException("Page " + pageIndex + " cannot be rendered", e);
            } finally {
                graphics.dispose();
            }
        }
        int left = Math.max(0, startX), top = Math.max(0, startY);
        int width = Math.min(bitmap.getWidth(), startX + drawSizeX) - left;
        int height = Math.min(bitmap.getHeight(), startY + drawSizeY) - top;
        if (width > 0 && height > 0) {
            int[] pixels = image.getRGB(left - startX, top - startY, width, height, null, 0, width);
            bitmap.setPixels(pixels, 0, width, left, top, width, height);
        }
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            try {
                doc.document.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
