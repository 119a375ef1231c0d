package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfDocument (the library's native code cannot
 * load in the JVM here): an opened PDF file, held by Apache PDFBox, and the renderer that paints
 * its pages.
 */
public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }
}
