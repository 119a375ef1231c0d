/*
 * Holds a drawable shape: an initially empty Path and a black, filled, anti-aliased Paint with
 * stroke width 1, plus a Marker listener field that starts as null.
 */
package app.drawing2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class PathPainter implements Shape {

    public final Path path;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Marker listener = null;

    public PathPainter() {
        path = new Path();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);
    }

    public interface Marker {

    }
}
