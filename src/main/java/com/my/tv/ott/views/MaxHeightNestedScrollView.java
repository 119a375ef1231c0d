/*
 * Caps how tall a NestedScrollView can measure. onMeasure replaces the incoming height spec with
 * AT_MOST maxHeight pixels. Shorter content wraps, and taller content is limited to the cap and
 * scrolls. The cap is read from XML attribute index 0 and can be changed in pixels or dp. If no
 * attributes are given, it stays 0.
 */
package com.my.tv.ott.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.core.widget.NestedScrollView;

import app.home.ArcStyleable;

public class MaxHeightNestedScrollView extends NestedScrollView {
    public int maxHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadAttributes(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Converts the stored pixels to dp and truncates. For example, 601 px at density 2.0 gives 300
     * dp.
     */
    public int getMaxHeightDp() {
        final Context context = getContext();
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = maxHeight;
        return (int) (px / metrics.density);
    }

    public void setMaxHeightDp(int maxHeightDp) {
        final Context context = getContext();
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // Stored as pixels and truncated. For example, 150 dp at density 1.5 gives 225 px.
        this.maxHeight = (int) (maxHeightDp * metrics.density);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, ArcStyleable.maxHeightScrollViewAttrs);
        try {
            // The fallback 200 is in pixels, because getDimensionPixelSize returns pixels.
            setMaxHeight(a.getDimensionPixelSize(0, 200));
        } finally {
            a.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded. If the parent offers exactly 100 px and the cap
        // is 400, this view may still measure up to 400.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // No relayout is requested, so the new cap applies at the next measure pass.
        this.maxHeight = maxHeight;
    }

}
