package app.presenter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.my.tv.emag.views.arclayout.ArcLayout;

/**
 * The type Arc outline provider.
 */
public class ArcOutlineProvider extends ViewOutlineProvider {

    public final ArcLayout arcLayout;

    /**
     * Instantiates a new Arc outline provider.
     *
     * @param arcLayout the arc layout
     */
    public ArcOutlineProvider(final ArcLayout arcLayout) {
        this.arcLayout = arcLayout;
    }

    @Override
    public void getOutline(final View view, final Outline outline) {
        // The outline follows the layout's arcPath as it is at call time, and setConvexPath needs
        // that path to be convex.
        outline.setConvexPath(this.arcLayout.clipPath);
    }
}
