/*
 * Supplies a view outline built from the arc layout's clip path, so the outline and any shadow
 * follow the arc shape rather than the view's rectangle.
 */
package app.view.arc;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.my.tv.ott.views.arclayout.ArcLayout;

public class ArcOutlineProvider extends ViewOutlineProvider {
    public final ArcLayout layout;

    public ArcOutlineProvider(ArcLayout layout) {
        this.layout = layout;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setConvexPath(this.layout.clipPath);
    }
}
