/*
 * Drives a ZoomLayout's pan and pinch from raw touch events, writing the gesture mode, the start
 * point and the current offset straight into the layout's public fields. ACTION_DOWN starts a drag
 * only when the layout is already zoomed. Moves update the offset, a second pointer switches to
 * zoom, and lifting any pointer or a cancel resets the mode. Every event then reaches the scale
 * detector, and the layout reapplies scale and translation while a drag or a pinch is active.
 */
package app.core.tv.ui.views;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.my.tv.emag.views.ZoomLayout;

/**
 * Touch handling of a ZoomLayout: two fingers pinch through the scale detector, one finger pans
 * the zoomed child. While zoomed or pinching, the parents may not take the gesture.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    public final ZoomLayout layout;
    public final ScaleGestureDetector scaleDetector;

    public ZoomTouchListener(ZoomLayout layout, ScaleGestureDetector scaleDetector) {
        this.layout = layout;
        this.scaleDetector = scaleDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // At scale 1 or less there is nothing to pan, so the mode is left as it was.
                if (layout.scale > 1) {
                    layout.mode = ZoomLayout.GestureMode.DRAG;
                    // lastTouchX/Y hold the current pan, so a new drag continues from it.
                    layout.touchStartX = event.getX() - layout.lastTouchX;
                    layout.touchStartY = event.getY() - layout.lastTouchY;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (layout.mode == ZoomLayout.GestureMode.DRAG) {
                    // Example: with a pan of 40, a finger down at x 100 gives touchStartX 60.
                    // Moving to 130 then gives lastTouchX 70, the old pan plus the 30 moved.
                    layout.lastTouchX = event.getX() - layout.touchStartX;
                    layout.lastTouchY = event.getY() - layout.touchStartY;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                layout.mode = ZoomLayout.GestureMode.ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any one finger ends the gesture, so the remaining finger does not pan
                // until a new ACTION_DOWN.
                layout.mode = ZoomLayout.GestureMode.NONE;
                break;
            default:
                break;
        }
        // The detector sees every event, including those used above, so it can follow both
        // pointers of a pinch.
        scaleDetector.onTouchEvent(event);

        boolean zoomed = layout.scale > 1;
        if ((layout.mode == ZoomLayout.GestureMode.DRAG && zoomed) || layout.mode == ZoomLayout.GestureMode.ZOOM) {
            // Stops every parent from intercepting the rest of this gesture while panning or
            // pinching.
            layout.getParent().requestDisallowInterceptTouchEvent(true);
            layout.applyScaleAndTranslation();
        }
        // The whole gesture is kept, so a second finger can still start a pinch.
        return true;
    }
}
