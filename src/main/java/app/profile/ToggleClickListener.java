/*
 * Shows or hides the PdfViewerFragment's pageList on each click.
 */
package app.profile;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    private final PdfViewerFragment owner;

    public ToggleClickListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as shown: a list that is GONE or INVISIBLE becomes VISIBLE, and a
        // visible one becomes GONE.
        if (owner.pageList.getVisibility() == View.VISIBLE) {
            owner.pageList.setVisibility(View.GONE);
        } else {
            owner.pageList.setVisibility(View.VISIBLE);
        }
    }

}
