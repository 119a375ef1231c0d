package app;

import ae.admedia.majid.emag.R;

/**
 * Attribute sets read by index (what R.styleable holds), declared in res/values/attrs_ott.xml.
 */
public class Styleables {
    /** 0 start side enabled, 1 arc depth, 2 end side enabled. */
    public static final int[] ARC_LAYOUT = R.styleable.OttArcStyle;
}
