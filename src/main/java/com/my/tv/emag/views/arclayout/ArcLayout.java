/*
 * A frame layout with an arc-shaped clip, whose arc height, arc position and crop direction come
 * from XML attributes and can be changed later through setters. The constructor reads the
 * attributes and then gives this layout to an ArcClipPathCreator. Each setter stores its value
 * before calling invalidateClip, so anything the clip reads from this layout afterwards sees the
 * new value.
 */
package com.my.tv.emag.views.arclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import ae.admedia.majid.emag.R;
import app.view.clip.ArcClipFrameLayout;
import app.view.clip.ArcClipPathCreator;

public class ArcLayout extends ArcClipFrameLayout {
    public int arcHeight = 0;
    public int arcPosition = 2;
    public int cropDirection = 1;

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmagArcLayout);

            // Attributes are read by index within EmagArcLayout, and a missing one keeps the
            // field's initial value: 0 for height, 2 for position, 1 for direction.
            arcHeight = ta.getDimensionPixelSize(1, arcHeight);
            arcPosition = ta.getInteger(2, arcPosition);
            cropDirection = ta.getInteger(0, cropDirection);

            ta.recycle();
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

    public void setArcHeight(int arcHeight) {
        this.arcHeight = arcHeight;
        invalidateClip();
    }

    public void setArcPosition(int arcPosition) {
        this.arcPosition = arcPosition;
        invalidateClip();
    }

    public void setCropDirection(int cropDirection) {
        this.cropDirection = cropDirection;
        invalidateClip();
    }
}
