/*
 * Closes the host activity of a PdfViewerFragment when the attached view is clicked.
 */
package app.profile;

import android.view.View;

public class FinishClickListener2 implements View.OnClickListener {
    private final PdfViewerFragment owner;

    public FinishClickListener2(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }

}
