/*
 * Scroll container with a height cap. onMeasure replaces the incoming height spec with an AT_MOST
 * spec of maxHeightPx, so short content wraps and taller content scrolls inside the cap. The cap
 * is read from a layout attribute at construction. It can be changed later in pixels or in dp.
 */
package com.my.tv.emag.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import ae.admedia.majid.emag.R;

public class MaxHeightNestedScrollView extends NestedScrollView {

    public int maxHeightPx; // stored in pixels

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        applyStyledAttributes(context, attrs);
        applyStyledAttributes(context, attrs);
    }

    /**
     * Divides pixels by density and truncates. For example, 301 px at density 2.0 gives 150 dp.
     */
    public int getMaxHeightDp() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (maxHeightPx / metrics.density);
    }

    /**
     * Multiplies by density and truncates. For example, 150 dp at density 1.5 stores 225 px.
     */
    public void setMaxHeightDp(int dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        this.maxHeightPx = (int) (dp * metrics.density);
    }

    // Reads the max height from the layout attributes, if any
    public final void applyStyledAttributes(Context context, AttributeSet attrs) {
        // With no attributes the cap keeps its field default of 0, which measures the view at zero
        // height until a setter runs.
        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmagMaxHeightScrollView);
        try {
            // Index 0 is the first attribute of the EmagMaxHeightScrollView styleable.
            // getDimensionPixelSize converts a dp value to whole pixels using display density.
            int defaultMaxHeightPx = a.getDimensionPixelSize(0, 200); // 200px default
            setMaxHeight(defaultMaxHeightPx);
        } finally {
            a.recycle();
        }
    }

    /**
     * Get max height in pixels
     */
    public int getMaxHeight() {
        return maxHeightPx;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, so the cap applies even when the parent offers
        // more or less room.
        super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST)
        );
    }

    // Sets the max height in pixels
    public void setMaxHeight(int maxHeightPx) {
        this.maxHeightPx = maxHeightPx;
    }
}
