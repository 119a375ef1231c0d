/*
 * Turns raw touch events on a CustomExoPlayer view into taps and swipes. A touch-down records the
 * start point. A move of more than 100 pixels on one axis locks the gesture to that axis, and each
 * later move is reported to the abstract onSwipe. A release without a swipe posts tapRunnable,
 * which calls onTap on the touched player. With double tap enabled, the tap is delayed 150 ms so
 * that a quick second tap can cancel it.
 */
package app.player.overlay;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.ui.screens.GestureCallback;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public abstract class SwipeGestureListener implements View.OnTouchListener {
    public final boolean doubleTapEnabled;
    public float downX;
    public final Handler handler;
    /**
     * Time in milliseconds of the last tap that scheduled tapRunnable; 0 until the first tap.
     */
    public long lastTapTime;
    public float downY;
    /**
     * Set only when an axis locks; after that, move distances are measured from this point, not
     * from the touch-down point.
     */
    public float lastX;
    public float lastY;
    public int swipeState;

    public View touchedView;

    public Runnable tapRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the view from the most recent event, which must be a CustomExoPlayer or the
            // cast throws ClassCastException.
            View view = touchedView;
            CustomExoPlayer player = (CustomExoPlayer) view;
            player.onTap();
            CustomExoPlayer.GestureListener swipeListener = player.gestureListener;
            if (swipeListener != null) {
                CustomExoPlayer.GestureListener callback = (GestureCallback) swipeListener;
            }
        }
    };

    public SwipeGestureListener(boolean doubleTapEnabled) {
        this.lastTapTime = 0L;
        this.doubleTapEnabled = doubleTapEnabled;
        // The no-argument Handler binds to the looper of the constructing thread, so the listener
        // has to be built on a thread that has one, and tap runnables run there.
        this.handler = new Handler();
    }

    public abstract void onSwipe(SwipeDirection swipeDirection, float amount);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        String.valueOf(action);
        // Every event overwrites touchedView, which tapRunnable reads later, when it runs.
        touchedView = view;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new touch starts with no axis chosen.
                swipeState = 0;
                return true;

            case MotionEvent.ACTION_UP:
                // A release with no locked axis counts as a tap; for example, releases at 1000 ms
                // and 1120 ms: the first posts tapRunnable for 1150 ms, the second sees a 120 ms
                // gap and removes it, so onTap never runs.
                if (swipeState == 0) {
                    // A second tap within 150 ms cancels the pending tap action
                    if (doubleTapEnabled && (System.currentTimeMillis() - lastTapTime) <= 150L && lastTapTime != 0L) {
                        handler.removeCallbacks(tapRunnable);
                    } else {
                        lastTapTime = System.currentTimeMillis();
                        if (doubleTapEnabled) {
                            handler.postDelayed(tapRunnable, 150L);
                        } else {
                            handler.post(tapRunnable);
                        }
                    }
                } else {
                    // A release that ends a swipe fires no tap; it only resets the state.
                    swipeState = 0;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                float x = 0;
                float y = 0;

                // Distances are measured from the touch-down point until a swipe axis is chosen
                if (swipeState == 0) {
                    x = event.getX() - downX;
                    y = event.getY() - downY;
                } else {
                    x = event.getX() - lastX;
                    y = event.getY() - lastY;
                }

                // swipeState: 0 = none yet, 1 = horizontal, 2 = vertical
                if (swipeState == 0 && Math.abs(x) > 100.0F) {
                    swipeState = 1;
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (swipeState == 0 && Math.abs(y) > 100.0F) {
                    swipeState = 2;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                // Horizontal wins when both axes pass 100 in the same move; for example, down at
                // (0,0) then moving to (130,40) locks horizontal and reports RIGHT 130, and a next
                // move to (150,45) reports RIGHT 20. Once locked, the other axis is ignored, and
                // amounts are always positive, with the direction carrying the sign.
                if (swipeState == 1) {
                    if (x > 0.0F) {
                        onSwipe(SwipeDirection.RIGHT, x);
                    } else {
                        onSwipe(SwipeDirection.LEFT, -x);
                    }
                } else if (swipeState == 2) {
                    if (y > 0.0F) {
                        onSwipe(SwipeDirection.DOWN, y);
                    } else {
                        onSwipe(SwipeDirection.UP, -y);
                    }
                }
                return true;
        }

        // Other actions, such as ACTION_CANCEL, are consumed without changing state.
        return true;
    }

    public enum SwipeDirection {
        LEFT, RIGHT, UP, DOWN
    }
}
