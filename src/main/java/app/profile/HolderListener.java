/*
 * Page listener for PdfPagerAdapter that only stores the PDF viewer fragment and declares no
 * methods.
 */
package app.profile;

import app.adapters.PdfPagerAdapter;

public class HolderListener implements PdfPagerAdapter.PdfPageListener {
    public final PdfViewerFragment fragment;
    public HolderListener(PdfViewerFragment holder) { this.fragment = holder; }

}
