package com.shockwave.pdfium;

import com.shockwave.pdfium.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PdfiumAndroid's com.shockwave.pdfium.PdfDocument (the library's native code cannot
 * load in the JVM here): an opened PDF file, holding the size of each page in the order of the
 * file's page tree.
 */
public class PdfDocument {
    final List<Size> pageSizes = new ArrayList<>();
    final List<Integer> openedPages = new ArrayList<>();
    boolean closed;

    PdfDocument() {
    }
}
