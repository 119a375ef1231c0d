package com.shockwave.pdfium.util;

/**
 * Stand-in for PdfiumAndroid's com.shockwave.pdfium.util.Size (the library's native code cannot
 * load in the JVM here): a page's width and height, as PdfiumCore.getPageSize reports them.
 */
public class Size {
    /**
     * Unlike the library's Size, this one has no equals or hashCode.
     */
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
