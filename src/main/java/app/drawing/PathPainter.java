/*
 * Holds a path together with a solid black, anti-aliased fill paint as one shape marker. The
 * callback starts as null.
 */
package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class PathPainter implements ShapeMarker {

    /**
     * The path and paint are final, so callers change them in place rather than replacing them.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Callback callback = null;

    public PathPainter() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);
    }

    public interface Callback {
    }
}
