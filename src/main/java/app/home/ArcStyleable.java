/*
 * Gives the app's custom views short names for the generated attribute arrays in R.styleable, so
 * the reading code indexes into these arrays instead of naming R directly.
 */
package app.home;

import ae.admedia.majid.emag.R;

/**
 * The attribute sets of the OTT custom views (what R.styleable holds), declared in
 * res/values/attrs_ott.xml. Readers take values by index, in the order given there.
 */
public class ArcStyleable {
    public static final int[] arcAttrs = R.styleable.OttArcStyle;
    public static final int[] arcLayoutAttrs = R.styleable.OttArcLayout;
    public static final int[] maxHeightScrollViewAttrs = R.styleable.OttMaxHeightScrollView;
    public static final int[] maskableFrameLayoutAttrs = R.styleable.OttMaskableFrameLayout;
}
