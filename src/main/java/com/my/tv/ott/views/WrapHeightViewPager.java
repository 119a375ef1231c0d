/*
 * ViewPager whose height wraps its tallest current child instead of filling the height its parent
 * offers.
 */
package com.my.tv.ott.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapHeightViewPager extends ViewPager {
    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = null;
        int maxHeight = 0;
        // Each child is measured with the pager's width spec and an unspecified height so that it
        // reports its natural height; for example, children of 120 and 200 give maxHeight 200, and
        // the pager is then measured at exactly 200.
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            if (height > maxHeight)
                maxHeight = height;
        }

        // With no children, or only zero-height ones, maxHeight stays 0 and the incoming height
        // spec is kept.
        if (maxHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // The mode is read from the spec after it may have been replaced, so any non-zero
        // maxHeight gives EXACTLY and the height is simply the spec size.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Reached only when maxHeight is 0: h is the height of the last child measured, or 0 with
        // no children; AT_MOST caps it at the offered size, and UNSPECIFIED uses it as is, so an
        // empty pager under AT_MOST 500 measures 0 high.
        if (mode != MeasureSpec.EXACTLY) {
            int h = 0;
            if (view != null)
                h = view.getMeasuredHeight();
            if (mode == MeasureSpec.AT_MOST)
                height = Math.min(h, height);
            else
                height = h;
        }

        setMeasuredDimension(width, height);
    }
}
