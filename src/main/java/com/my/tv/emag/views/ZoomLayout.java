package com.my.tv.emag.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import app.core.tv.ui.views.ZoomTouchListener;

/**
 * Pinch gestures change scale. Touches reach the scale detector through the ZoomTouchListener
 * installed in the constructor.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public ZoomListener listener;

    public GestureMode mode = GestureMode.NONE;

    public float scale = 1;
    public float lastScaleFactor = 0;

    public float touchStartX = 0;
    public float touchStartY = 0;

    public float lastTouchX = 0;
    public float lastTouchY = 0;


    public float minScale = 0;
    public float maxScale = 0;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);

        this.setOnTouchListener(touchListener = new ZoomTouchListener(this, scaleDetector));
    }

    public ZoomTouchListener touchListener;

    /**
     * The page view inside takes every touch (to turn pages), so the layout takes the gesture
     * over once a second finger comes down (a pinch, whose first event also reaches the scale
     * detector) and takes every touch while zoomed in (a pan).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            touchListener.onTouch(this, event);
            return true;
        }
        return scale > 1;
    }

    public final View getChild() {
        return this.getChildAt(0);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        Log.i("ZoomLayout", "onScale" + scaleFactor);

        // A factor pointing the other way than the last one only resets the tracking
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor)))
        {
            scale *= scaleFactor;
            // Keeps scale within 1 to 4. For example, 3.0 times a factor of 1.5 gives 4.5, which
            // is clamped to 4.
            scale = Math.max(1, Math.min(scale, 4));
            lastScaleFactor = scaleFactor;
        }
        else
        {
            // After a reset, the next factor is applied whatever its sign.
            lastScaleFactor = 0;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleBegin");
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleEnd");
        // Only a pinch reports to the listener; zoom() and resetLayout() called in code do not.
        if (listener != null) {
            if (isZoomed()) {
                listener.onZoomIn();
            } else {
                listener.onZoomOut();
            }
        }
    }

    public boolean isZoomed() {
        return scale > 1;
    }

    /**
     * Animates the child to the given scale around its centre, dropping any pan.
     */
    public void zoom(float targetScale, int durationMs) {
        scale = Math.max(1, Math.min(targetScale, 4));
        lastScaleFactor = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        mode = GestureMode.NONE;
        View child = getChild();
        if (child != null) {
            child.animate().scaleX(scale).scaleY(scale).translationX(0).translationY(0)
                    .setDuration(durationMs).start();
        }
    }

    /**
     * Back to scale 1 with no pan.
     */
    public void resetLayout() {
        zoom(1, 300);
    }

    /**
     * Keeps the pan inside the scaled child's overhang and applies scale and pan to the child.
     */
    public void applyScaleAndTranslation() {
        View child = getChild();
        if (child == null) {
            return;
        }
        float maxDx = (child.getWidth() * scale - child.getWidth()) / 2;
        float maxDy = (child.getHeight() * scale - child.getHeight()) / 2;
        lastTouchX = Math.max(-maxDx, Math.min(lastTouchX, maxDx));
        lastTouchY = Math.max(-maxDy, Math.min(lastTouchY, maxDy));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(lastTouchX);
        child.setTranslationY(lastTouchY);
    }


    public interface ZoomListener {
        void onZoomOut();

        void onZoomIn();
    }

    public enum GestureMode {
        NONE,
        DRAG,
        ZOOM
    }
}
