/*
 * Masks this frame layout and its children to an arc shape. A new drawable, a new path callback or
 * a layout change marks the clip dirty. The next dispatchDraw then rebuilds the arc path from the
 * ArcLayout held by the ArcClipPathCreator callback, together with either a mask bitmap or a path
 * covering the area outside the arc. After the children are drawn, a Porter-Duff paint keeps only
 * the pixels inside the mask, using a method that depends on the API level and on whether a
 * drawable is set. The same path feeds the view outline when elevation is above zero.
 */
package app.view.clip;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.drawing.PathPainter;
import app.drawing.ShapeMarker;

/**
 * The type Arc CLIP frame layout.
 *
 */
public abstract class ArcClipFrameLayout extends FrameLayout {
    /**
     * Porter-Duff paint that applies the mask over the children already drawn; its transfer mode
     * is switched during drawing.
     */
    public final Paint paint;

    /**
     * The Clip path.
     */
    public final Path clipPath;
    /**
     * Mask image sized to the canvas, made anew on each dirty draw while drawable clipping is on.
     */
    public Bitmap clipBitmap;
    /**
     * Drawable whose alpha shapes the mask; only setDrawable sets it, because the framework
     * background setters below do nothing.
     */
    public Drawable background;
    public PorterDuffXfermode xfermode;

    public boolean clipDirty;


    public ShapeMarker clipPathCreator;

    /**
     * Instantiates a new Arc CLIP frame layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public ArcClipFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(1);
        this.clipPath = new Path();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.background = null;
        this.clipPathCreator = new PathPainter();
        this.clipDirty = true;
        this.outlinePath = new Path();
        this.paint.setAntiAlias(true);
        this.setDrawingCacheEnabled(true);
        this.setWillNotDraw(false);
        this.paint.setColor(Color.BLUE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(1.0f);
        // On API O_MR1 and lower the paint starts in DST_IN mode and is also handed to the
        // software layer; newer levels use DST_OUT with no layer paint.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        else {
            this.paint.setXfermode(this.xfermode);
        }
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 ? this.paint : null);
    }

    /**
     * On newer API levels this becomes the view rectangle minus the arc: the region whose pixels
     * are erased.
     */
    public final Path outlinePath;

    /**
     * Drawable mode is used in the layout editor, or whenever setDrawable has supplied a drawable;
     * otherwise the path alone masks.
     */
    public final boolean isClipEnabled() {

        return this.isInEditMode() || this.background != null;
    }

    /**
     * Invalidate clip.
     */
    public void invalidateClip() {
        this.clipDirty = true;
        this.postInvalidate();
    }

    /**
     * Sets drawable.
     *
     * @param resId the drawable-res id
     */
    public void setDrawable(final int resId) {
        this.setDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), resId));
    }

    /**
     * Sets drawable.
     *
     * @param drawable the drawable
     */
    public void setDrawable(final Drawable drawable) {
        this.background = drawable;
        this.invalidateClip();
    }

    /**
     * Sets clip path creator.
     *
     * @param callback the path controller
     */
    public void setClipPathCreator(final PathPainter.Callback callback) {
        ((PathPainter) this.clipPathCreator).callback = callback;
        this.invalidateClip();
    }

    /**
     * Framework background setters are ignored, so a background can only be given through
     * setDrawable.
     */
    @Override
    public void setBackgroundColor(final int color) {
    }

    @Override
    public void setBackgroundResource(final int resid) {
    }

    @Override
    public void setBackground(final Drawable background) {
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.clipDirty) {
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            this.outlinePath.reset();
            this.outlinePath.addRect(0.0f, 0.0f, 1.0f * this.getWidth(), 1.0f * this.getHeight(), Path.Direction.CW);
            // With a zero-sized canvas no path is built, yet clipDirty is still cleared below, so
            // the rebuild waits for another invalidateClip, for example from a layout change.
            if (this.clipPathCreator != null && width > 0 && height > 0) {
                final PathPainter pathCreator = (PathPainter) this.clipPathCreator;
                pathCreator.path.reset();
                final PathPainter.Callback pathController = pathCreator.callback;
                Path path;
                if (pathController != null) {
                    // The callback must be an ArcClipPathCreator, since it is cast here; arcHeight
                    // is the arc depth in pixels, and cropDirection 1 curves the edge inward while
                    // any other value bulges it outward.
                    ArcClipPathCreator arcClipPathCreator = (ArcClipPathCreator) pathController;
                    final int radius = arcClipPathCreator.arcLayout.arcHeight;
                    path = new Path();
                    final boolean cropDirection = arcClipPathCreator.arcLayout.cropDirection == 1;
                    // An arcPosition other than 1 to 4 leaves the new path empty, and that empty
                    // path then replaces the painter's path.
                    switch (arcClipPathCreator.arcLayout.arcPosition) {
                        case 1: {
                            // arc along the bottom edge
                            path.moveTo(0.0f, 0.0f);
                            if (cropDirection) {
                                path.lineTo(0.0f, (float) height);
                                // Worked example with width 400, height 200 and radius 20: the
                                // curve runs from (0,200) through control point (200,160) to
                                // (400,200). A quadratic curve's midpoint is a quarter of each end
                                // plus half the control, so it dips to y 180, exactly one radius
                                // deep.
                                path.quadTo((float) (width / 2), (float) (height - radius * 2), (float) width, (float) height);
                            } else {
                                path.lineTo(0.0f, (float) (height - radius));
                                // Same numbers: the ends sit at y 180 and the control at 220, so
                                // the midpoint reaches y 200 and the arc bulges out to the full
                                // height.
                                path.quadTo((float) (width / 2), (float) (height + radius), (float) width, (float) (height - radius));
                            }
                            path.lineTo((float) width, 0.0f);
                            path.close();
                            break;
                        }
                        case 2: {
                            // arc along the top edge
                            if (cropDirection) {
                                path.moveTo(0.0f, (float) height);
                                path.lineTo(0.0f, 0.0f);
                                path.quadTo((float) (width / 2), (float) (radius * 2), (float) width, 0.0f);
                                path.lineTo((float) width, (float) height);
                            } else {
                                path.moveTo(0.0f, (float) radius);
                                path.quadTo((float) (width / 2), (float) (-radius), (float) width, (float) radius);
                                path.lineTo((float) width, (float) height);
                                path.lineTo(0.0f, (float) height);
                            }
                            path.close();
                            break;
                        }
                        case 3: {
                            // arc along the left edge
                            path.moveTo((float) width, 0.0f);
                            if (cropDirection) {
                                path.lineTo(0.0f, 0.0f);
                                path.quadTo((float) (radius * 2), (float) (height / 2), 0.0f, (float) height);
                            } else {
                                path.lineTo((float) radius, 0.0f);
                                path.quadTo((float) (-radius), (float) (height / 2), (float) radius, (float) height);
                            }
                            path.lineTo((float) width, (float) height);
                            path.close();
                            break;
                        }
                        case 4: {
                            // arc along the right edge
                            path.moveTo(0.0f, 0.0f);
                            if (cropDirection) {
                                path.lineTo((float) width, 0.0f);
                                path.quadTo((float) (width - radius * 2), (float) (height / 2), (float) width, (float) height);
                            } else {
                                path.lineTo((float) (width - radius), 0.0f);
                                path.quadTo((float) (width + radius), (float) (height / 2), (float) (width - radius), (float) height);
                            }
                            path.lineTo(0.0f, (float) height);
                            path.close();
                            break;
                        }
                    }
                } else {
                    path = null;
                }
                if (path != null) {
                    pathCreator.path.set(path);
                }
                this.clipPath.reset();
                this.clipPath.set(((PathPainter) this.clipPathCreator).path);
                if (this.isClipEnabled()) {
                    // The previous mask is recycled before it is replaced, since a new bitmap is
                    // made on every rebuild.
                    if (this.clipBitmap != null) {
                        this.clipBitmap.recycle();
                    }
                    this.clipBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    final Canvas bitmapCanvas = new Canvas(this.clipBitmap);
                    if (this.background != null) {
                        this.background.setBounds(0, 0, width, height);
                        this.background.draw(bitmapCanvas);
                    } else {
                        // Reached only in the layout editor without a drawable: the path is filled
                        // into the mask with the painter's paint.
                        bitmapCanvas.drawPath(this.clipPath, ((PathPainter) this.clipPathCreator).paint);
                    }
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    this.outlinePath.op(this.clipPath, Path.Op.DIFFERENCE);
                }
                if (this.getElevation() > 0.0f) {
                    try {
                        // Installs a fresh provider so the outline picks up the new path; any
                        // error is only printed.
                        this.setOutlineProvider(this.getOutlineProvider());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Queues one more frame so the rebuilt mask is drawn; clipDirty is cleared afterwards,
            // so that frame does not rebuild again.
            this.postInvalidate();
            this.clipDirty = false;
        }
        if (this.isClipEnabled()) {
            // DST_IN keeps the drawn pixels only where the mask bitmap has alpha, so the
            // drawable's alpha becomes the shape.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(this.clipBitmap, 0.0f, 0.0f, this.paint);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                this.paint.setXfermode(this.xfermode);
            }
            // Newer levels erase the outside region with DST_OUT; older levels fill the arc with
            // the DST_IN paint, keeping only what lies inside it. Either way, only the arc's
            // content stays visible.
            canvas.drawPath((Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) ? this.outlinePath : this.clipPath, this.paint);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    @TargetApi(21)
    public ViewOutlineProvider getOutlineProvider() {
        // A new provider is returned on every call and reads the painter's current path;
        // setConvexPath throws for a path that is not convex, and that error is caught and
        // printed.
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                if (ArcClipFrameLayout.this.clipPathCreator != null) {
                    final Path path = ((PathPainter) ArcClipFrameLayout.this.clipPathCreator).path;
                    if (path != null) {
                        try {
                            outline.setConvexPath(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real bounds change rebuilds the clip, as the path is sized to the canvas.
        if (changed) {
            this.invalidateClip();
        }
    }
}
