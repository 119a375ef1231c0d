/*
 * On click, hides collapseImg, shows expandImg and sets isExpanded[0] to true. The one-element
 * array lets the caller and ExpandToggleListener share that flag by reference.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

public class CollapseToggleListener implements View.OnClickListener {
    public final ImageView collapseImg;
    public final ImageView expandImg;
    public final boolean[] isExpanded;

    public CollapseToggleListener(ImageView collapseImg, ImageView expandImg, boolean[] isExpanded) {
        this.collapseImg = collapseImg;
        this.expandImg = expandImg;
        this.isExpanded = isExpanded;
    }

    @Override
    public void onClick(View v) {
        collapseImg.setVisibility(View.GONE);
        expandImg.setVisibility(View.VISIBLE);
        isExpanded[0] = true;
    }
}
