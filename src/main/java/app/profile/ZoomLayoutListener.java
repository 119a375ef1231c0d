package app.profile;

import com.my.tv.emag.views.ZoomLayout;

    /**
     * Follows a pinch on the owner's ZoomLayout: one page when zoomed out, two when zoomed in,
     * with cancelButton's selected state recording the zoom for the back button.
     */
    public class ZoomLayoutListener implements ZoomLayout.ZoomListener {
        public final PdfViewerFragment owner;

        public ZoomLayoutListener(PdfViewerFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onZoomOut() {
            owner.curlView.setViewMode(1);
            owner.cancelButton.setSelected(false);
        }

        @Override
        public void onZoomIn() {
            owner.cancelButton.setSelected(true);
            owner.curlView.setViewMode(2);
        }
    }
