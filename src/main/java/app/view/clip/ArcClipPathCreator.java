package app.view.clip;

import app.drawing.PathPainter;

import com.my.tv.emag.views.arclayout.ArcLayout;

/**
 * The type Arc CLIP PathCreator Class.
 *
 */
public class ArcClipPathCreator implements PathPainter.Callback {
    /**
     * ArcClipFrameLayout reads arcHeight, cropDirection and arcPosition from this on every clip
     * rebuild.
     */
    public final ArcLayout arcLayout;

    /**
     * Instantiates a new Arc CLIP path creator.
     *
     * @param arcLayout the arc layout
     */
    public ArcClipPathCreator(final ArcLayout arcLayout) {
        this.arcLayout = arcLayout;
    }
}
