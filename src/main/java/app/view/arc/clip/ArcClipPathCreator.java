package app.view.arc.clip;

import app.drawing2.PathPainter;
import com.my.tv.ott.views.arclayout.ArcLayout;

/**
 * A marker that only carries an ArcLayout; ArcMaskLayout reads that layout to build its arc clip
 * path.
 */
public class ArcClipPathCreator implements PathPainter.Marker {
    public final ArcLayout layout;

    public ArcClipPathCreator(ArcLayout arcLayout) {
        this.layout = arcLayout;
    }
}
