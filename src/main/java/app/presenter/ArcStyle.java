package app.presenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.Styleables;

/**
 * The type Arc style.
 *
 */
public class ArcStyle {
    /**
     * The Arc offset.
     */
    public float arcOffset;
    /**
     * The Enabled start.
     */
    public boolean enabledStart = true;
    /**
     * The Enabled end.
     */
    public boolean enabledEnd = true;
    /**
     * The Arc depth.
     */
    public float arcDepth;

    /**
     * Instantiates a new Arc style.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ArcStyle(final Context context, final AttributeSet attrs) {
        // Indices 0, 1 and 2 below are positions in Styleables.ARC_LAYOUT, so that array's order
        // must not change.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ARC_LAYOUT, 0, 0);
        // Defaults to 32dp converted to pixels, e.g. 64px at density 2.
        this.arcDepth = typedArray.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics()));
        // Only the low bit counts: unset or 1 enables, while 2 disables.
        this.enabledStart = (typedArray.getInt(0, 1) & 1) == 1;
        this.enabledEnd = (typedArray.getInt(2, 1) & 1) == 1;

        typedArray.recycle();
    }
}
