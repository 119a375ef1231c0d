/*
 * Masks a frame layout's children either to an arc shape or to a drawable. setClipPathCreator,
 * setDrawable and a size change in onLayout each set needsRedraw and post an invalidate. The next
 * dispatchDraw draws the children first. It then rebuilds the clip path for the canvas size, plus
 * the mask bitmap when a mask exists. Last, it composites over the children with a Porter-Duff
 * mode that depends on the API level. The same path feeds the outline provider used when the view
 * has elevation.
 */
package app.view.arc.clip;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import androidx.appcompat.content.res.AppCompatResources;

import app.drawing2.PathPainter;
import app.drawing2.Shape;
import com.my.tv.ott.views.arclayout.ArcLayout;

public abstract class ArcMaskLayout extends FrameLayout {
    public final Paint paint = (new Paint(1));
    /**
     * This holds the rectangle of the whole view. Above API 27 the clip path is subtracted from
     * it, leaving the area outside the arc to be erased.
     */
    public final Path fullPath;
    public final Path clipPath;
    public Shape clipShape;
    /**
     * Set by refreshMask; dispatchDraw rebuilds the paths and bitmap only while this is true, then
     * clears it.
     */
    public boolean needsRedraw;
    /**
     * DST_OUT erases the already drawn pixels wherever this paint draws.
     */
    public PorterDuffXfermode clipXfermode;
    /**
     * The previous bitmap is recycled before each rebuild.
     */
    public Bitmap maskBitmap;
    public Drawable maskDrawable;

    public ArcMaskLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Up to API 27 the software layer gets this paint with DST_IN; above that the layer gets
        // no paint and DST_OUT stays on the drawing paint.
        Paint layerPaint = this.paint;
        this.clipPath = new Path();
        this.clipXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.maskDrawable = null;
        this.clipShape = new PathPainter();
        this.needsRedraw = true;
        this.fullPath = new Path();
        this.paint.setAntiAlias(true);
        this.setDrawingCacheEnabled(true);
        this.setWillNotDraw(false);
        this.paint.setColor(-16776961);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(1f);
        if (Build.VERSION.SDK_INT <= 27) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        } else {
            this.paint.setXfermode(this.clipXfermode);
            layerPaint = null;
        }
        // A software layer gives the Porter-Duff modes the view's own pixels to act on, rather
        // than the window behind it.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, layerPaint);
    }

    public final boolean hasMask() {
        // This is true in the layout editor even without a drawable, so the editor preview paints
        // a mask from the clip path.
        return isInEditMode() || this.maskDrawable != null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the mask composites onto their pixels.
        super.dispatchDraw(canvas);
        if (this.needsRedraw) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            this.fullPath.reset();
            this.fullPath.addRect(0.0F, 0.0F, (float)this.getWidth() * 1.0F, (float)this.getHeight() * 1.0F, Path.Direction.CW);
            // A zero-sized canvas skips the rebuild but still clears needsRedraw at the end, so
            // only a later refreshMask triggers a new attempt.
            if (this.clipShape != null && width > 0 && height > 0) {
                PathPainter painter = (PathPainter)this.clipShape;
                painter.path.reset();
                PathPainter.Marker creator = painter.listener;
                Path path;
                if (creator != null) {
                    // Builds the arc outline on the side chosen by the arc layout
                    ArcLayout arcLayout = ((ArcClipPathCreator)creator).layout;
                    int arcHeight = arcLayout.arcHeight;
                    boolean cropInside = arcLayout.cropDirection == 1;
                    int position = arcLayout.arcPosition;
                    path = new Path();
                    if (position == 1) {
                        path.moveTo(0.0F, 0.0F);
                        // The control point sits at twice the arc height, so the curve's midpoint
                        // moves by exactly arcHeight. For a 400×300 canvas with arcHeight 40, the
                        // control point is (200, 220), the curve's middle is at y = 0.25·300 +
                        // 0.5·220 + 0.25·300 = 260, and the bottom is cut inward by 40.
                        if (cropInside) {
                            path.lineTo(0.0F, height);
                            path.quadTo(width / 2, height - arcHeight * 2, width, height);
                        } else {
                            // The outward case starts the sides 40 short, at y = 260, with the
                            // control point at 340, so the curve's middle reaches 0.25·260 +
                            // 0.5·340 + 0.25·260 = 300, the bottom edge.
                            path.lineTo(0.0F, height - arcHeight);
                            path.quadTo(width / 2, height + arcHeight, width, height - arcHeight);
                        }
                        path.lineTo(width, 0.0F);
                        path.close();
                    } else if (position == 2) {
                        if (!cropInside) {
                            path.moveTo(0.0F, arcHeight);
                            path.quadTo(width / 2, -arcHeight, width, arcHeight);
                            path.lineTo(width, height);
                            path.lineTo(0.0F, height);
                        } else {
                            path.moveTo(0.0F, height);
                            path.lineTo(0.0F, 0.0F);
                            path.quadTo(width / 2, arcHeight * 2, width, 0.0F);
                            path.lineTo(width, height);
                        }
                        path.close();
                    } else if (position == 3) {
                        path.moveTo(width, 0.0F);
                        if (cropInside) {
                            path.lineTo(0.0F, 0.0F);
                            path.quadTo(arcHeight * 2, height / 2, 0.0F, height);
                        } else {
                            path.lineTo(arcHeight, 0.0F);
                            path.quadTo(-arcHeight, height / 2, arcHeight, height);
                        }
                        path.lineTo(width, height);
                        path.close();
                    } else if (position == 4) {
                        path.moveTo(0.0F, 0.0F);
                        if (cropInside) {
                            path.lineTo(width, 0.0F);
                            path.quadTo(width - arcHeight * 2, height / 2, width, height);
                        } else {
                            path.lineTo(width - arcHeight, 0.0F);
                            path.quadTo(width + arcHeight, height / 2, width - arcHeight, height);
                        }
                        path.lineTo(0.0F, height);
                        path.close();
                    }
                } else {
                    path = null;
                }
                // Without a marker, path is null and the painter's path stays empty from the reset
                // above.
                if (path != null) {
                    painter.path.set(path);
                }
                this.clipPath.reset();
                this.clipPath.set(((PathPainter)this.clipShape).path);
                if (this.hasMask()) {
                    if (this.maskBitmap != null) {
                        this.maskBitmap.recycle();
                    }

                    // The bitmap is sized to the canvas and filled from the drawable, or in the
                    // editor from the clip path drawn with the painter's paint.
                    this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(this.maskBitmap);
                    if (this.maskDrawable != null) {
                        this.maskDrawable.setBounds(0, 0, width, height);
                        this.maskDrawable.draw(canvas1);
                    } else {
                        canvas1.drawPath(this.clipPath, ((PathPainter)this.clipShape).paint);
                    }
                }

                // Above API 27, fullPath becomes the rectangle minus the arc, which DST_OUT later
                // erases.
                if (Build.VERSION.SDK_INT > 27) {
                    this.fullPath.op(this.clipPath, Path.Op.DIFFERENCE);
                }

                if (this.getElevation() > 0.0F) {
                    try {
                        // Setting a fresh provider makes the view query the outline again, so the
                        // shadow follows the rebuilt path.
                        this.setOutlineProvider(this.getOutlineProvider());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The posted invalidate draws again with the rebuilt state; needsRedraw is already
            // false by then, so that pass only composites.
            this.postInvalidate();
            this.needsRedraw = false;
        }

        if (this.hasMask()) {
            // DST_IN keeps the children only where the mask bitmap is opaque.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.paint);
        } else {
            if (Build.VERSION.SDK_INT > 27) {
                this.paint.setXfermode(this.clipXfermode);
            }
            // Up to API 27 the arc itself is drawn with DST_IN, keeping what lies inside it; above
            // that the area outside the arc is drawn with DST_OUT, removing it.
            canvas.drawPath(Build.VERSION.SDK_INT <= 27 ? this.clipPath : this.fullPath, this.paint);
        }

        if (Build.VERSION.SDK_INT <= 27) {
            // Up to API 27 the view moves to a hardware layer after the first composite, and the
            // layer paint set in the constructor is dropped.
            this.setLayerType(View.LAYER_TYPE_HARDWARE, (Paint)null);
        }

    }

    /**
     * This relies on clipShape being the PathPainter set in the constructor; the marker takes
     * effect on the next draw.
     */
    public void setClipPathCreator(PathPainter.Marker marker) {
        ((PathPainter)this.clipShape).listener = marker;
        this.refreshMask();
    }

    public void refreshMask() {
        this.needsRedraw = true;
        this.postInvalidate();
    }

    @Override
    @TargetApi(21)
    public ViewOutlineProvider getOutlineProvider() {

        // Each call returns a new provider that reads the painter's current path. If setConvexPath
        // rejects that path, the exception is printed and the outline is left unset.
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (ArcMaskLayout.this.clipShape != null && ((PathPainter)ArcMaskLayout.this.clipShape).path != null) {
                    try {
                        outline.setConvexPath(((PathPainter)ArcMaskLayout.this.clipShape).path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    /**
     * This does nothing, so no background drawable is applied through this setter.
     */
    @Override
    public void setBackground(Drawable drawable) {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The mask is rebuilt only when the bounds actually changed, keeping the path and bitmap
        // matched to the size.
        if (changed) {
            this.refreshMask();
        }

    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setBackgroundResource(int resid) {
    }

    public void setDrawable(int resId) {
        // AppCompatResources lets vector drawables resolve on older API levels too.
        Drawable drawable = AppCompatResources.getDrawable(this.getContext(), resId);
        this.setDrawable(drawable);
    }

    /**
     * Passing null removes the drawable mask; outside the editor, drawing then falls back to the
     * arc path.
     */
    public void setDrawable(Drawable drawable) {
        this.maskDrawable = drawable;
        this.refreshMask();
    }
}
