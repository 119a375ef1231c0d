/*
 * Reads arc settings from XML attributes: the arc height, falling back to 32dp converted to pixels
 * for the current display, and whether the start and end sides are enabled.
 */
package app.view.arc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.home.ArcStyleable;

public class ArcStyle {
    public boolean enabledStart = true;
    public boolean enabledEnd = true;
    public float arcRadius;
    public float arcHeight;

    public ArcStyle(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ArcStyleable.arcAttrs, 0, 0);
        // Defaults to 32dp when no height is given.
        this.arcHeight = obtainStyledAttributes.getDimension(1, TypedValue.applyDimension(1, 32.0f, context.getResources().getDisplayMetrics()));
        // Only the lowest bit counts, so a value of 3 enables the side and 2 disables it; a
        // missing attribute reads as 1, which enables it.
        this.enabledStart = (obtainStyledAttributes.getInt(0, 1) & 1) == 1;
        this.enabledEnd = (obtainStyledAttributes.getInt(2, 1) & 1) == 1;
        // All three values are read before the typed array is recycled; it must not be touched
        // after this.
        obtainStyledAttributes.recycle();
    }
}
