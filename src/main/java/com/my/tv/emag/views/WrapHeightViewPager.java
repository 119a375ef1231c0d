/*
 * ViewPager whose height follows its content: each measure pass measures every child at unbounded
 * height and fixes the pager to the tallest, keeping the parent's height spec only when no child
 * reports any height.
 */
package com.my.tv.emag.views;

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
        int height = 0;

        View child = null;
        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        // Zero height, from no children or only empty ones, keeps the parent's spec; e.g. children
        // of 150 and 90 pixels give EXACTLY 150.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // without an exact height, fall back to the last child's measured height
        int w = getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int newHeightSize;
        // A non-zero child height always lands here, so the fallback below only sees a zero
        // height, e.g. AT_MOST 500 with an empty last child measures 0.
        if (heightMode == MeasureSpec.EXACTLY) {
            newHeightSize = heightSize;
        } else {
            int lastChildH = child != null ? child.getMeasuredHeight() : 0;
            if (heightMode == MeasureSpec.AT_MOST) {
                newHeightSize = Math.min(lastChildH, heightSize);
            } else {
                newHeightSize = lastChildH;
            }
        }
        setMeasuredDimension(w, newHeightSize);
    }
}
