/*
 * Mirror of CollapseToggleListener: shows expandImg, hides collapseImg and sets isExpanded[0] to
 * false. Passing both listeners the same array keeps one shared flag.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

public class ExpandToggleListener implements View.OnClickListener {
    public final ImageView expandImg;
    public final ImageView collapseImg;
    public final boolean[] isExpanded;

    public ExpandToggleListener(ImageView expandImg, ImageView collapseImg, boolean[] isExpanded) {
        this.expandImg = expandImg;
        this.collapseImg = collapseImg;
        this.isExpanded = isExpanded;
    }

    @Override
    public void onClick(View v) {
        expandImg.setVisibility(View.VISIBLE);
        collapseImg.setVisibility(View.GONE);
        isExpanded[0] = false;
    }
}
