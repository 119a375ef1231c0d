/*
 * Masks its children with a drawable. The drawable comes from XML or setMask and is rendered into
 * a bitmap the size of the view. dispatchDraw draws that bitmap over the children with a
 * Porter-Duff xfermode. The bitmap is rebuilt on size changes, and whenever an animated mask
 * invalidates itself at the current size. scheduleDrawable and unscheduleDrawable route its frames
 * through a Handler. The view uses a software layer, so the mask composites against the children
 * drawn into that same layer.
 */
package com.my.tv.ott.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;

import app.home.ArcStyleable;
import app.view.arc.MaskableFrameLayoutListener;

public class MaskableFrameLayout extends FrameLayout {

    /**
     * Attribute value used when no mode is given; createXfermode maps 0 to ADD.
     */
    public static final int DEFAULT_MODE = 0;

    public Drawable maskDrawable = null;
    /**
     * Owned by this view. A replacement recycles the previous bitmap.
     */
    public Bitmap maskBitmap = null;
    /**
     * Created in the constructor on the current thread's Looper; it runs the frame callbacks of
     * animated masks.
     */
    public Handler handler = null;
    public Paint maskPaint = null;
    /**
     * Null until the constructor reads the mode attribute. setPorterDuffXferMode can replace it
     * later.
     */
    public PorterDuffXfermode xferMode = null;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        setDrawingCacheEnabled(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setAntiAlias(false);
        maskPaint.setXfermode(xferMode);

        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            // Index 1 holds the mask resource id, index 2 the mode number, and index 0 whether the
            // mask paint is anti-aliased.
            TypedArray ta = theme.obtainStyledAttributes(attrs, ArcStyleable.maskableFrameLayoutAttrs, 0, 0);
            try {
                // Check if drawable is specified via id
                int id = ta.getResourceId(1, -1);

                Drawable d;
                if (id != -1)
                    d = AppCompatResources.getDrawable(getContext(), id);
                else
                    d = null;
                this.setMaskDrawable(d);
                // When the mode attribute is absent, 0 is read and yields ADD. The DST_IN fallback
                // applies only to numbers outside 0–17.
                xferMode = createXfermode(ta.getInteger(2, DEFAULT_MODE));
                this.setMaskDrawable(this.maskDrawable);

                // Replaces the paint built above with an anti-aliased one carrying the parsed
                // mode.
                if (ta.getBoolean(0, false)) {
                    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    maskPaint.setAntiAlias(true);
                    maskPaint.setXfermode(xferMode);
                }
            } finally {
                // Recycled in finally, so the TypedArray is released even if loading the drawable
                // throws.
                ta.recycle();
            }
        } else
            Log.d("MaskableFrameLayout", "Couldn't load theme, mask in xml won't be loaded.");


        final ViewTreeObserver observer = getViewTreeObserver();

        if (null != observer && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new MaskableFrameLayoutListener(this, observer));
        }

    }

    /**
     * Converts the integer value of the porter duff mode attribute to the matching PorterDuffXfer mode.
     * Values without a matching mode use {@link android.graphics.PorterDuff.Mode#DST_IN}
     *
     * @param mode the integer value of the mode
     * @return a PorterDuffXfer object that contains the mode
     */
    public final PorterDuffXfermode createXfermode(int mode) {
        // Numbers 0 to 17 map in switch order. For example, 9 gives MULTIPLY and 14 gives SRC_IN.
        PorterDuff.Mode pdMode;
        switch (mode) {
            case 0:
                pdMode = PorterDuff.Mode.ADD;
                break;
            case 1:
                pdMode = PorterDuff.Mode.CLEAR;
                break;
            case 2:
                pdMode = PorterDuff.Mode.DARKEN;
                break;
            case 3:
                pdMode = PorterDuff.Mode.DST;
                break;
            case 4:
                pdMode = PorterDuff.Mode.DST_ATOP;
                break;
            case 5:
                pdMode = PorterDuff.Mode.DST_IN;
                break;
            case 6:
                pdMode = PorterDuff.Mode.DST_OUT;
                break;
            case 7:
                pdMode = PorterDuff.Mode.DST_OVER;
                break;
            case 8:
                pdMode = PorterDuff.Mode.LIGHTEN;
                break;
            case 9:
                pdMode = PorterDuff.Mode.MULTIPLY;
                break;
            case 10:
                pdMode = PorterDuff.Mode.OVERLAY;
                break;
            case 11:
                pdMode = PorterDuff.Mode.SCREEN;
                break;
            case 12:
                pdMode = PorterDuff.Mode.SRC;
                break;
            case 13:
                pdMode = PorterDuff.Mode.SRC_ATOP;
                break;
            case 14:
                pdMode = PorterDuff.Mode.SRC_IN;
                break;
            case 15:
                pdMode = PorterDuff.Mode.SRC_OUT;
                break;
            case 16:
                pdMode = PorterDuff.Mode.SRC_OVER;
                break;
            case 17:
                pdMode = PorterDuff.Mode.XOR;
                break;
            default:
                pdMode = PorterDuff.Mode.DST_IN;
                break;
        }
        Log.d("MaskableFrameLayout", "Mode is " + pdMode.toString());
        return new PorterDuffXfermode(pdMode);
    }

    public void setMask(int resId) {
        // Loads the resource as a drawable and delegates to setMask(Drawable), which renders it at
        // the current measured size.
        Resources res = getResources();
        if (res != null)
            setMask(res.getDrawable(resId));
        else
            Log.d("MaskableFrameLayout", "Unable to load resources, mask will not be loaded as drawable");
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr != null) {
            // A resize calls back here before the new bounds are stored; that mask is rebuilt
            // by onSizeChanged.
            if (dr == maskDrawable && dr.getBounds().width() == getMeasuredWidth()
                    && dr.getBounds().height() == getMeasuredHeight())
                setMaskBitmap(createMaskBitmap(maskDrawable));
            invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Animated masks post each frame at the uptime they ask for. Running it makes the drawable
        // advance and call invalidateDrawable here.
        if (who != null && what != null)
            handler.postAtTime(what, when);
    }

    public void setMask(Drawable mask) {
        // The drawable is stored first so the bitmap is rendered from it. If the view is not
        // measured yet, no bitmap is made, and onSizeChanged builds it later.
        setMaskDrawable(mask);
        setMaskBitmap(createMaskBitmap(this.maskDrawable));
        this.invalidate();
    }

    public final void setMaskBitmap(Bitmap maskBitmap) {
        // A null bitmap is ignored, so the previous mask stays in use. A new bitmap recycles the
        // old one unless it is already recycled.
        if (maskBitmap != null) {
            if (this.maskBitmap != null && !this.maskBitmap.isRecycled())
                this.maskBitmap.recycle();

            this.maskBitmap = maskBitmap;
        }

    }

    public final Bitmap createMaskBitmap(Drawable maskDrawable) {
        try {
            if (maskDrawable != null) {
                // The bitmap matches the measured size and uses 4 bytes per pixel. A 300×200 view
                // takes 240,000 bytes. The drawable's bounds are set to the full view, which is
                // what invalidateDrawable compares against. A missing drawable, a zero size or any
                // exception returns null.
                if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
                    Bitmap maskBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(maskBitmap);
                    maskDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    maskDrawable.draw(canvas);
                    return maskBitmap;
                } else
                    Log.d("MaskableFrameLayout", "Can't create a mask with height 0 or width 0. Or the layout has no children and is wrap content");
            } else
                Log.d("MaskableFrameLayout", "No bitmap mask loaded, view will NOT be masked !");
        }
        catch (Exception e) {

        }
        return null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the mask goes on top. The xfermode is set only for that
        // one bitmap draw and cleared straight after.
        super.dispatchDraw(canvas);
        if (maskBitmap != null && maskPaint != null) {

            maskPaint.setXfermode(xferMode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);
        } else
            Log.d("MaskableFrameLayout", "Mask or paint is null ...");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilds the mask at the new size. A zero width or height keeps the old bitmap.
        if (w > 0 && h > 0) {
            if (null != maskDrawable)
                setMaskBitmap(createMaskBitmap(maskDrawable));
        } else
            Log.d("MaskableFrameLayout", "Width and height must be higher than 0");

    }

    /**
     * @return the drawable to be used as mask for the MaskableFrameLayout
     */
    public Drawable getDrawableMask() {
        return maskDrawable;
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who != null && what != null)
            handler.removeCallbacks(what);
    }

    /**
     * Sets the porter duff xfer mode used to draw the mask
     *
     * @param newMode the new mode
     */
    public void setPorterDuffXferMode(PorterDuff.Mode newMode) {
        // Takes effect at the next draw, because dispatchDraw applies xferMode every time. This
        // method does not invalidate.
        this.xferMode = new PorterDuffXfermode(newMode);
    }

    public final void setMaskDrawable(Drawable maskDrawable) {
        // A null drawable keeps the current mask. An AnimationDrawable gets this view as its
        // callback, so its frames reach invalidateDrawable and scheduleDrawable here.
        if (null != maskDrawable) {
            this.maskDrawable = maskDrawable;
            if (this.maskDrawable instanceof android.graphics.drawable.AnimationDrawable) {

                maskDrawable.setCallback(this);
            }
        } else
            Log.d("MaskableFrameLayout", "Are you sure you don't want to provide a mask ?");
    }
}
