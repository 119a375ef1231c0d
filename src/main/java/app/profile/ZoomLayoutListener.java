package app.profile;

import com.my.tv.emag.views.ZoomLayout;

    /**
     * Defines no methods of its own and only holds its PdfViewerFragment owner.
     */
    public class ZoomLayoutListener implements ZoomLayout.ZoomListener {
        public final PdfViewerFragment owner;

        public ZoomLayoutListener(PdfViewerFragment owner) {
            this.owner = owner;
        }
    }
