/*
 * Keeps three CurlPage objects in step with currentIndex for a CurlRenderer that draws only on
 * request. updatePages fetches the bitmaps and startTurn lays the pages out for a turn. onTouch
 * moves pageCurl.fold with the finger. animate and onDrawFrame then carry the fold to the spine or
 * back to the edge; once the turn completes, currentIndex changes and the listener is told. The
 * touch, GL and UI threads share turn, the fold, currentIndex and the animation fields, which are
 * used inside synchronized(this). pageCount is learned from the provider's
 * IndexOutOfBoundsException.
 */
package com.my.tv.emag.curlpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.curl.render.CurlPage;
import app.curl.render.CurlRenderer;

/**
 * The magazine reader's page view: pages from a BitmapProvider, one page (view mode 1) or two
 * side by side (view mode 2), turned by dragging a page's free edge or by setCurrentIndex. Pages
 * run right to left, as the renderer's projection shows them: the spine is the page edge at the
 * screen's right, a forward turn lifts the free edge at the left and lays the sheet over the
 * spine. pageLeft and pageRight lie flat; pageCurl is the sheet being turned.
 */
public class CurlView extends GLSurfaceView implements CurlRenderer.CurlHost, View.OnTouchListener {
    public interface BitmapProvider {
        /** The page as a bitmap of the given size; an index past the last page throws. */
        Bitmap getPageBitmap(int width, int height, int pageIndex);
    }

    /** Kept for the reader; its implementer declares no callbacks. */
    public interface SizeChangedObserver {
    }

    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    /**
     * turn records which way the sheet is moving. TURN_NONE means pageCurl holds no bitmaps.
     */
    private static final int TURN_NONE = 0, TURN_FORWARD = 1, TURN_BACKWARD = 2;
    /**
     * A released sheet covers its whole path in 300 ms, however far the fold has to go.
     */
    private static final long TURN_MILLIS = 300;

    public final CurlRenderer renderer;
    public final CurlPage pageLeft = new CurlPage(), pageRight = new CurlPage(), pageCurl = new CurlPage();
    /** Size in pixels of one page, set by the renderer from the surface size and the margins. */
    public int pageBitmapWidth, pageBitmapHeight;
    /** The page shown (view mode 1), or the first page of the two shown (view mode 2). */
    public int currentIndex;
    /** Known once the provider has thrown for an index past the end; -1 until then. */
    public int pageCount = -1;

    private BitmapProvider bitmapProvider;
    private SizeChangedObserver sizeChangedObserver;
    private PageChangeListener pageChangeListener;
    /**
     * allowLastPageCurl starts true, so a forward turn may begin even with no page to turn to.
     */
    private boolean allowLastPageCurl = true, enableTouchPressure, twoPagesLandscape;
    private int viewMode = 1;
    /**
     * turnTarget becomes currentIndex when a turn completes.
     */
    private int turn = TURN_NONE, turnTarget;
    /**
     * animateToEnd tells onDrawFrame whether the released sheet completes the turn or falls back.
     */
    private boolean animating, animateToEnd;
    private float animFrom, animTo;
    private long animStart;

    public CurlView(Context context) {
        this(context, null);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new CurlRenderer(this);
        setRenderer(renderer);
        // Frames are drawn only on requestRender, so every change to a fold or a bitmap is
        // followed by one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Drawn in this order: the flat pages first, the turning sheet on top.
        renderer.addPage(pageLeft);
        renderer.addPage(pageRight);
        renderer.addPage(pageCurl);
        setOnTouchListener(this);
    }

    public void setBitmapProvider(BitmapProvider provider) {
        bitmapProvider = provider;
        // A new provider may hold a different number of pages, so the learned count is forgotten.
        pageCount = -1;
        updatePages();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        sizeChangedObserver = observer;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setAllowLastPageCurl(boolean allow) {
        allowLastPageCurl = allow;
    }

    /** With pressure on, a harder press darkens the folded-over part more. */
    public void setEnableTouchPressure(boolean enable) {
        enableTouchPressure = enable;
    }

    /** On, every landscape size shows two pages and every portrait size one. */
    public void set2PagesLandscape(boolean twoPages) {
        twoPagesLandscape = twoPages;
    }

    @Override
    public void setBackgroundColor(int color) {
        renderer.backgroundColor = color;
        renderer.backgroundDirty = true;
        requestRender();
    }

    /** Margins as shares of the view's width and height. */
    public void setMargins(float left, float top, float right, float bottom) {
        renderer.margins.set(left, top, right, bottom);
        // The pages keep their old rects until the next updatePages, which copies them from the
        // renderer.
        renderer.updateRects();
    }

    public void setViewMode(int mode) {
        // Any other mode is ignored.
        if (mode == 1 || mode == 2) {
            synchronized (this) {
                viewMode = mode;
            }
            // The renderer is told outside the lock, and then the pages are fetched again for the
            // new layout.
            renderer.setMode(mode);
            updatePages();
        }
    }

    public void setCurrentIndex(int index) {
        synchronized (this) {
            currentIndex = index;
            // A jump cancels any turn or animation under way.
            turn = TURN_NONE;
            animating = false;
        }
        updatePages();
    }

    /**
     * Goes to index; a non-null provider replaces the current one first. animate turns one sheet
     * toward the page instead of jumping.
     */
    public void setCurrentIndex(BitmapProvider provider, int index, boolean animate) {
        if (provider != null) {
            bitmapProvider = provider;
            pageCount = -1;
        }
        synchronized (this) {
            // Animates only when no turn is under way and startTurn finds a sheet; otherwise it
            // falls through to a plain jump. Going from 3 to 4, the fold starts at page.right and
            // runs to page.left, the spine.
            if (animate && !animating && turn == TURN_NONE && index != currentIndex
                    && startTurn(index > currentIndex ? TURN_FORWARD : TURN_BACKWARD, index)) {
                RectF page = renderer.getPageRect(2);
                animate(turn == TURN_FORWARD ? page.left : page.right, true);
                return;
            }
        }
        setCurrentIndex(index);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (twoPagesLandscape) {
            // A view wider than tall shows two pages; a square or portrait one shows one.
            setViewMode(w > h ? 2 : 1);
        }
    }

    /**
     * Fetches the flat pages (and the sheet's faces while a turn is under way) at the current page
     * size. The provider runs on the UI thread; a call from the GL thread is posted there.
     */
    public void updatePages() {
        // Called from the GL thread, as onDrawFrame does, the work is reposted to the main thread
        // before the provider is asked.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::updatePages);
            return;
        }
        synchronized (this) {
            RectF left = renderer.getPageRect(1), right = renderer.getPageRect(2);
            pageLeft.rect.set(left);
            pageRight.rect.set(right);
            pageCurl.rect.set(right);
            // During a turn the pages are laid out again for that turn at the new size. Only with
            // no turn, or one that can no longer start, are the flat pages shown: in view mode 2
            // at index 4, pageLeft shows 4 and pageRight shows 5.
            if (turn == TURN_NONE || !startTurn(turn, turnTarget)) {
                pageLeft.setBitmaps(viewMode == 2 ? page(currentIndex) : null, null);
                pageRight.setBitmaps(page(viewMode == 2 ? currentIndex + 1 : currentIndex), null);
                pageCurl.setBitmaps(null, null);
                // A NaN fold marks a sheet with no fold yet; startTurn sets a starting fold only
                // in that case.
                pageCurl.fold = Float.NaN;
                turn = TURN_NONE;
            }
        }
        requestRender();
    }

    /** null for an index before the first page, past the last one, or while nothing can be drawn. */
    private Bitmap page(int index) {
        // Until the renderer sets a page size, the provider is not asked and null is returned.
        if (bitmapProvider == null || index < 0 || (pageCount >= 0 && index >= pageCount)
                || pageBitmapWidth <= 0 || pageBitmapHeight <= 0) {
            return null;
        }
        try {
            return bitmapProvider.getPageBitmap(pageBitmapWidth, pageBitmapHeight, index);
        } catch (IndexOutOfBoundsException e) {
            // The first index that throws is taken as the count: if index 9 throws, pageCount
            // becomes 9, and a throw at a lower index lowers it.
            pageCount = pageCount < 0 ? index : Math.min(pageCount, index);
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Lays out the pages for a turn from currentIndex to target: the sheet (front, and back in
     * view mode 2), the page it uncovers and the flat page beside it. False when there is no sheet
     * to turn, or, unless the last page may be curled, nothing to turn to.
     */
    private boolean startTurn(int direction, int target) {
        int i = currentIndex;
        boolean two = viewMode == 2;
        Bitmap front, back = null, under, left = null;
        if (direction == TURN_FORWARD) {
            // Forward in view mode 2 from 4 to 6: the sheet's front is 5, its back 6, the
            // uncovered page 7, and 4 stays flat on the left. In view mode 1 from 4 to 5 the front
            // is 4 and 5 lies under it.
            front = page(two ? i + 1 : i);
            if (two) {
                back = page(target);
                left = page(i);
            }
            under = page(two ? target + 1 : target);
            // A forward turn needs a front. With allowLastPageCurl off it also needs the page to
            // be shown, which is back in view mode 2 and under in view mode 1.
            if (front == null || (!allowLastPageCurl && (two ? back : under) == null)) {
                return false;
            }
        } else {
            front = page(two ? target + 1 : target);
            if (two) {
                back = page(i);
                left = page(target);
            }
            under = page(two ? i + 1 : i);
            // A backward turn needs only the page being brought back.
            if (front == null) {
                return false;
            }
        }
        turn = direction;
        turnTarget = target;
        pageLeft.setBitmaps(left, null);
        pageRight.setBitmaps(under, null);
        pageCurl.setBitmaps(front, back);
        // A fold kept from before a re-layout is left in place, so an updatePages call during a
        // drag does not reset the sheet.
        if (Float.isNaN(pageCurl.fold)) {
            pageCurl.fold = direction == TURN_FORWARD ? pageCurl.rect.right : pageCurl.rect.left;
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        synchronized (this) {
            if (animating) {
                // Touches are swallowed while a released sheet animates.
                return true;
            }
            RectF page = renderer.getPageRect(2);
            // All three are the right page's model x values; in model x the spine is page.left.
            float spine = page.left, edge = page.right, middle = (spine + edge) / 2;
            float x = toModelX(event.getX()), y = toModelY(event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // In GL y, top is the larger value, so a touch above top or below bottom is
                    // off the page and starts nothing.
                    if (y > page.top || y < page.bottom) {
                        return true;
                    }
                    // A turn moves one page in view mode 1 and two in view mode 2.
                    int step = viewMode;
                    // Past the middle starts a forward turn. In view mode 1 the half from the
                    // spine to the middle turns back; in view mode 2 a touch on the left page
                    // does. If startTurn fails, turn stays TURN_NONE and the drag moves nothing.
                    if (x > middle) {
                        startTurn(TURN_FORWARD, currentIndex + step);
                    } else if (viewMode == 1 ? x >= spine : x < spine) {
                        startTurn(TURN_BACKWARD, currentIndex - step);
                    }
                    // fall through: the sheet's free edge follows the finger from the first touch
                case MotionEvent.ACTION_MOVE:
                    if (turn != TURN_NONE) {
                        // Folded flat, the free edge at x puts the fold halfway between it and the
                        // sheet's outer edge, never past the spine.
                        float free = Math.max(2 * spine - edge, Math.min(edge, x));
                        // With spine 0 and edge 1, a finger at 0.4 gives fold 0.7. A finger at
                        // -1.5 is clamped to -1, giving fold 0, the spine.
                        pageCurl.fold = (edge + free) / 2;
                        // Pressure is capped at 1, so the shade runs from 0.15 to 0.65; without
                        // pressure it stays 0.25.
                        pageCurl.shade = enableTouchPressure ? 0.15f + 0.5f * Math.min(1f, event.getPressure()) : 0.25f;
                        requestRender();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (turn != TURN_NONE) {
                        // With the free edge let go past the page's middle (the fold then past
                        // three quarters) the turn completes, otherwise the sheet falls back.
                        float threshold = (middle + edge) / 2;
                        // With spine 0 and edge 1 the threshold is 0.75, so a forward release with
                        // fold 0.6 completes. A CANCEL never completes, so the sheet falls back.
                        boolean complete = event.getActionMasked() == MotionEvent.ACTION_UP
                                && (turn == TURN_FORWARD ? pageCurl.fold < threshold : pageCurl.fold > threshold);
                        // A completed forward turn and a failed backward one both end at the
                        // spine; the other two cases end at the edge.
                        boolean toSpine = (turn == TURN_FORWARD) == complete;
                        animate(toSpine ? spine : edge, complete);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    private void animate(float to, boolean complete) {
        animFrom = pageCurl.fold;
        animTo = to;
        animateToEnd = complete;
        // onDrawFrame measures the animation's progress from this time.
        animStart = SystemClock.uptimeMillis();
        animating = true;
        requestRender();
    }

    /** Called by the renderer before each frame: moves the fold of a sheet that was let go. */
    public void onDrawFrame() {
        boolean finished;
        synchronized (this) {
            if (!animating) {
                return;
            }
            // The motion is linear: 150 ms into the 300 ms, t is 0.5 and the fold sits halfway
            // between animFrom and animTo.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - animStart) / (float) TURN_MILLIS);
            pageCurl.fold = animFrom + (animTo - animFrom) * t;
            finished = t >= 1f;
            if (finished) {
                animating = false;
                if (animateToEnd) {
                    // Only a completed turn changes currentIndex; a sheet that falls back leaves
                    // it as it was.
                    currentIndex = turnTarget;
                }
                turn = TURN_NONE;
                pageCurl.fold = Float.NaN;
            }
        }
        // The lock is released before requestRender and updatePages, and updatePages reposts
        // itself to the main thread from here.
        if (!finished) {
            requestRender();
            return;
        }
        updatePages();
        if (animateToEnd && pageChangeListener != null) {
            // A negative index is reported as 0.
            pageChangeListener.onPageChanged(Math.max(0, currentIndex));
        }
    }

    /** Screen to model x: the renderer shows pageRect.right at the left edge, then zoom and pan. */
    private float toModelX(float screenX) {
        RectF area = renderer.pageRect;
        // Screen x is flipped: on a 1000-pixel view over an area from -1 to 1, screen x 250 gives
        // 0.5. Zoom then scales the value and panX shifts it. Max(1, ...) keeps a view of zero
        // size from dividing by zero.
        float m = area.right - screenX / Math.max(1, getWidth()) * area.width();
        return m / CurlRenderer.zoom - area.width() * CurlRenderer.panX / Math.max(1, renderer.viewWidth);
    }

    private float toModelY(float screenY) {
        RectF area = renderer.pageRect;
        // The rects keep GL's y (top above bottom), so their height() is negative.
        float m = area.top - screenY / Math.max(1, getHeight()) * (area.top - area.bottom);
        // As for x, the zoom scales the value and panY, taken as a share of the view height,
        // shifts it.
        return m / CurlRenderer.zoom - area.height() * CurlRenderer.panY / Math.max(1, renderer.viewHeight);
    }
}
