/*
 * Sets up an arc-shaped clip mask for the ArcMaskLayout parent. It keeps three public ints (height
 * in pixels, position and crop direction) read from XML attributes, and hands the parent an
 * ArcClipPathCreator built on this view.
 */
package com.my.tv.ott.views.arclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.home.ArcStyleable;
import app.view.arc.clip.ArcClipPathCreator;
import app.view.arc.clip.ArcMaskLayout;

public class ArcLayout extends ArcMaskLayout {
    /**
     * Each getter below falls back to the field's current value, so these defaults stay when attrs
     * is null or an attribute is missing.
     */
    public int arcPosition = 2;
    public int cropDirection = 1;
    public int arcHeight = 0;

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ArcStyleable.arcLayoutAttrs);
            this.arcHeight = typedArray.getDimensionPixelSize(1, this.arcHeight);
            this.arcPosition = typedArray.getInteger(2, this.arcPosition);
            this.cropDirection = typedArray.getInteger(0, this.cropDirection);
            typedArray.recycle();
        }
        super.setClipPathCreator(new ArcClipPathCreator(this));
    }

    public int getArcHeight() {
        return arcHeight;
    }

    public int getArcPosition() {
        return arcPosition;
    }

    public int getCropDirection() {
        return cropDirection;
    }

    /**
     * Each setter calls refreshMask after storing the value. Writing the public fields directly
     * skips that step.
     */
    public void setArcHeight(int arcHeight) {
        this.arcHeight = arcHeight;
        refreshMask();
    }

    public void setArcPosition(int arcPosition) {
        this.arcPosition = arcPosition;
        refreshMask();
    }

    public void setCropDirection(int cropDirection) {
        this.cropDirection = cropDirection;
        refreshMask();
    }
}
